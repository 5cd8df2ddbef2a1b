#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: R.java for the app and each library package with
# resources (under $1/generated-sources/r) and the resource table $1/resources.ap_ that Robolectric loads.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
args=(-S "$top/src/main/res")
packages=()
for res in "$top"/aars/target/res/*/; do
  res=${res%/}
  args+=(-S "$res")
  package=$(cat "$res.package")
  # androidx.recyclerview's R stands in src/main/java
  [ "$package" = androidx.recyclerview ] || packages+=("$package")
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
