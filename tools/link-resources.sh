#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes into target/classes, links their res/ and src/main/res with Debian's aapt2 at the ids
# that the committed R.java gives, and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

links=() packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$classes" ] && (cd "$target/classes" && jar xf "$classes")
    done
    rm -rf "$target/classes/META-INF"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Resources for API 31 and later name attributes that API 29's framework lacks.
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -rf {} +
        aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        links+=(-R "$dir/res.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt2 compile --dir src/main/res -o "$target/app-res.zip"

# Stable ids from the committed R.java: "com.example.wallcraft:type/name = 0x7f......".
awk '/static final class/ { type = $5 }
     /public static int [A-Za-z_0-9]+ = [0-9]+;/ && type != "styleable" {
         name = $4; if (type == "style") gsub("_", ".", name)
         printf "com.example.wallcraft:%s/%s = 0x%08x\n", type, name, $6 }' \
    src/main/java/com/example/wallcraft/R.java > "$target/stable-ids.txt"

aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${links[@]}" -R "$target/app-res.zip" --stable-ids "$target/stable-ids.txt" \
    --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" --non-final-ids
rm "$target/generated-sources/r/com/example/wallcraft/R.java"

# Every name of R.java that the link produced must sit at R.java's id.
aapt2 dump resources "$target/resources.ap_" |
    awk '$1 == "resource" { print "com.example.wallcraft:" $3 " = " $2 }' > "$target/linked-ids.txt"
awk 'NR == FNR { linked[$1] = $3; next }
     ($1 in linked) && linked[$1] != $3 { print "resource " $1 " linked at " linked[$1] ", R.java says " $3; bad = 1 }
     END { exit bad }' "$target/linked-ids.txt" "$target/stable-ids.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.wallcraft
EOF
