#!/usr/bin/env bash
# Compiles the app's and the AARs' resources with aapt2 and links them into TARGET/app.ap_ (read by Robolectric)
# and the R classes in TARGET/generated-sources/r (the app's, and each AAR package's with resources).
set -euo pipefail
root=$1 aars=$2 target=$3
flat=$target/res-flat
mkdir -p "$flat" "$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
libs=() packages=() assets=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    libs+=(-R "$flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" -o "$target/app.ap_" \
  --auto-add-overlay --non-final-ids --java "$target/generated-sources/r" --extra-packages "$extra" \
  -A "$root/src/main/assets" "${assets[@]}" "${libs[@]}" -R "$flat/app.zip"
