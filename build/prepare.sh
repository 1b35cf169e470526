#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class path
# and lets Debian's aapt generate R for the app and for every package whose R the code imports.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_R=com.teltavia.livevideocomponent:com.teltavia.friendcirclecomponent:com.teltavia.paycomponent:com.teltavia.basecomponet:com.teltavia.privacypolicydialog
rm -rf $T/aar $T/aar-classes $T/generated-sources/r
mkdir -p $T/aar $T/aar-classes $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
pkgs=$EXTRA_R
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d $T/classes
    unzip -qo "$d/classes.jar" -d $T/aar-classes
  fi
  for j in "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d $T/classes
    unzip -qo "$j" -d $T/aar-classes
  done
  # AndroidX (utilcode needs its classes): its resources are support 28's under the same names
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $name != androidx.* ]]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.yk.banan
PROPS
