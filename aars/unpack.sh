#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies put in $1/aars: its classes.jar and libs/*.jar into $1/classes,
# its res/ into $1/res/<name>, and its package into $1/res/<name>.package, for the app's aapt run.
set -euo pipefail
target=$1
rm -rf "$target/res" "$target/tmp"
mkdir -p "$target/classes" "$target/res"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp="$target/tmp/$name"
  mkdir -p "$tmp"
  unzip -qo "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mv "$tmp/res" "$target/res/$name"
    # aapt 10 refuses <id name="x"/> in values files; <item type="id"> says the same
    find "$target/res/$name" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g' {} +
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$target/res/$name.package"
  fi
done
rm -rf "$target/tmp"
