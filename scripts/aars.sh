#!/usr/bin/env bash
# Called by the build with the target folder: unpacks the AARs that Maven copied into aars/, puts
# the classes of each classes.jar into classes/, and runs aapt once over the app's res and every
# AAR's res, so that R exists for the app and for each AAR that has resources. Robolectric finds
# the result through com/android/tools/test_config.properties.
set -euo pipefail
cd "$1"
base=$(cd .. && pwd)
rm -rf aar
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=()
packages=com.ixmebex.validate
for file in aars/*.aar; do
  dir=aar/$(basename "$file" .aar)
  unzip -qo "$file" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -s "$dir/R.txt" ]; then
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$packages"
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.cocos.game
END
