#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, and runs Debian's aapt once:
# R for the app and every library package, and the resource APK that Robolectric reads.
set -euo pipefail
OUT=$1; ROOT=$(pwd)
GEN=$OUT/generated-sources/r; mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$GEN"
res=(); pkgs=(com.miretix com.downloader)
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$OUT/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    dest=$OUT/classes; [[ $name == monitor-* || $name == espresso-* ]] && dest=$OUT/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*' >/dev/null; done
    # aapt1 rejects <id name="x"/> in values
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"[^>]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$OUT/resources.apk"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.apk
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.example.funnyvideo
PROPS
