#!/usr/bin/env bash
# Build step, run by pom.xml at generate-sources: unpacks every AAR of the class path ($1), puts
# its classes into target/classes, and has aapt write R for the app and each AAR package into $2
# and the resources that Robolectric loads into target/resources.ap_.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
out=target
rm -rf "$out/aars"
mkdir -p "$out/aars" "$out/classes" "$2" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
n=0
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  n=$((n + 1))
  dir="$out/aars/$n"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$2" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$out/resources.ap_" \
  > "$out/test-classes/com/android/tools/test_config.properties"
