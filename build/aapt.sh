#!/usr/bin/env bash
# Called by the pom in generate-sources with the resolved AARs, one a line: unpacks each into
# target/aar, puts its classes into target/classes, then builds target/resources.ap_ and the R
# classes (the app's and each AAR's package) with Debian's aapt.
set -euo pipefail
res=() pkgs=()
while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        # aapt v1 reads neither aapt2's <id name="x"/> nor the API 31 attribute android:lStar.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item name="\1" type="id"\/>/g' -e '/<attr name="android:lStar"\/>/d' {} +
        res+=(-S "$dir/res")
    fi
done <<< "$1"
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
