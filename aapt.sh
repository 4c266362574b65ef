#!/usr/bin/env bash
# Unpacks the support AARs (their classes into target/classes, the test-only ones into
# target/test-classes), runs Debian's aapt to make R and the resource package, and writes
# Robolectric's test_config.properties. Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"
res=() pkgs=()
for scope in main test; do
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    [ -d "$d" ] && continue                   # a main AAR is in the test scope too
    unzip -qo "$aar" -d "$d"
    out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/android/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=burrows.apps.appmanager
PROPS
