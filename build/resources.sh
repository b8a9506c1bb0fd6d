#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes onto the class path, their res/
# for aapt), then has Debian's aapt make R and the binary resources that Robolectric loads.
set -e
T=${T:-target}
mkdir -p $T; [ -d $T/aars ] || cp -r target/aars $T/aars
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
RES=(-S src/main/res)
PKGS=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    out=$T/classes
    case "$n" in androidx.test*) out=$T/test-classes;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' com.nd.app.factory.app com.nd.app.factory.emailapp com.nd.app.factory.todoapp \
  com.nd.app.factory.hostapp com.nd.app.factory.netdiskapp com.nd.app.factory.host "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW "${RES[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 \
  | grep -v -e '^\s*$' -e 'warning' -e 'Warning' || true
[ -f $T/resources.ap_ ] || { echo "aapt failed"; exit 1; }
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.nd.app.factory.ap1538287635133
P
