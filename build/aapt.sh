#!/usr/bin/env bash
# Links src/main/res (and assets) with the unpacked AARs' resources: writes R.java for the app and for
# each library package into target/generated-sources/r, and target/resources.apk for Robolectric.
set -euo pipefail
base=$1 target=$2 framework=$3
res_args=() packages=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=(com.inmobi.cmp)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.apk"
