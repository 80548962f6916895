package com.common.theone.interfaces.common.model;

/**
 * Stand-in for the real-name service client: the result of a check. remainingTime is in seconds.
 */
public class ValidateBean {

    private final boolean checkResult;
    private final boolean childFlag;
    private final long remainingTime;

    public ValidateBean(boolean checkResult, boolean childFlag, long remainingTime) {
        this.checkResult = checkResult;
        this.childFlag = childFlag;
        this.remainingTime = remainingTime;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public boolean isChildFlag() {
        return childFlag;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    @Override
    public String toString() {
        return "ValidateBean{checkResult=" + checkResult + ", childFlag=" + childFlag
                + ", remainingTime=" + remainingTime + "}";
    }
}
