#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt2 for the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs Maven resolved, puts their classes on the class path (target/classes), compiles their res/ and the
# app's, and links them into target/resources.ap_ (read by Robolectric) with the ids of the hand-written R.java
# (--stable-ids). The R classes of the library packages go to target/generated-sources/aapt; the app's own R.java is
# the checked-in one.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAR_LIST:?}" "${JAR:?}" "${FRAMEWORK_RES:?}" "${APP_PACKAGE:?}"
AAPT2=${AAPT2:-aapt2}
M2=${M2_REPO:-$HOME/.m2/repository}
GEN="$TARGET/generated-sources/aapt"
WORK="$TARGET/aapt"
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/aars" "$WORK/flat" "$GEN" "$TARGET/classes"

packages=()
overlays=()
n=0
IFS=":" read -r -a aars < "$AAR_LIST" || true
for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    rel=${aar#"$M2"/}
    dir="$WORK/aars/${rel%.aar}"
    mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    # classes of the AAR on the compile and test class path
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$TARGET/classes" && "$JAR" xf "$j")
    done
    rm -rf "$TARGET/classes/META-INF"
    if [ -d "$dir/res" ]; then
        # the framework here is API 29: drop folders for newer APIs
        for d in "$dir"/res/*-v[0-9]*; do
            [ -d "$d" ] || continue
            v=${d##*-v}
            [[ "$v" =~ ^[0-9]+$ ]] && [ "$v" -gt 29 ] && rm -rf "$d"
        done
        n=$((n + 1))
        "$AAPT2" compile --dir "$dir/res" -o "$WORK/flat/lib$n.zip"
        overlays+=(-R "$WORK/flat/lib$n.zip")
    fi
    if [ -f "$dir/AndroidManifest.xml" ] && { [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; }; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

"$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$WORK/flat/app.zip"

# R.java's numbers for every resource: "package:type/name = 0x7f..". Style fields stand for dotted names.
styles=$(cat "$BASEDIR"/src/main/res/values*/*.xml 2>/dev/null | grep -o '<style name="[^"]*"' | sed 's/<style name="\(.*\)"/\1/' || true)
awk -v pkg="$APP_PACKAGE" -v styles="$styles" '
    BEGIN { split(styles, s, "\n"); for (i in s) { k = s[i]; gsub(/\./, "_", k); real[k] = s[i] } }
    /static final class/ { type = $5; next }
    /public static int [A-Za-z0-9_]+ = [0-9]+;/ {
        name = $4; id = $6; sub(/;/, "", id)
        if (type == "styleable") next
        if (type == "style") { if (!(name in real)) next; name = real[name] }
        printf "%s:%s/%s = 0x%08x\n", pkg, type, name, id
    }' "$BASEDIR/src/main/java/${APP_PACKAGE//.//}/R.java" > "$WORK/stable-ids.txt"

extra=$(IFS=':'; echo "${packages[*]}")
"$AAPT2" link -o "$TARGET/resources.ap_" -I "$FRAMEWORK_RES" \
    --manifest "$BASEDIR/src/main/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
    --stable-ids "$WORK/stable-ids.txt" --java "$GEN" --extra-packages "$extra" \
    "${overlays[@]}" -R "$WORK/flat/app.zip"
rm -f "$GEN/${APP_PACKAGE//.//}/R.java"
