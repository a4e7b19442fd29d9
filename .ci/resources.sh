#!/usr/bin/env bash
# Makes R and the resource package from src/main/res and the AAR libraries, as Android's build would,
# and puts the AAR classes on the compile classpath (target/classes). Called by the pom in generate-sources.
set -euo pipefail
build=$1; framework=$2; manifest=$3
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$build/aars; out=$build/aar-x
mkdir -p "$out" "$build/classes" "$build/generated-sources/r"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 10 reads older resource syntax only
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" \( -path '*layout*' -o -path '*menu*' -o -path '*xml*' \) -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$build/classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$build/classes"; done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$manifest" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" \
  -F "$build/resources.ap_"
