#!/usr/bin/env bash
# Android glue for a plain Maven build (no Android SDK, no Gradle). Called by exec-maven-plugin in
# generate-sources, right after maven-dependency-plugin wrote the resolved AAR files (direct + transitive,
# all scopes) to target/aars.txt.
#   1. unzip each AAR to target/aars/<groupId>.<artifactId>.<version>/ (once), make its values aapt-v1 friendly
#   2. its classes.jar (+ libs/*.jar) -> target/classes, which is on the compile AND the test class path
#   3. aapt (v1, Debian) links app res + every AAR's res against the API-29 framework-res.apk:
#        -> target/android/resources.ap_          resource apk (incl. assets), read by Robolectric
#        -> target/generated-sources/r/<app>/R.java and target/android/R.txt (final ids)
#   4. one R.java per library package, with the symbols of that library's R.txt and the final ids
#      (what AGP does; aapt --extra-packages would write the full 2.4 MB R into every package)
#   5. target/test-classes/com/android/tools/test_config.properties  tells Robolectric where things are
#   6. target/src: src/main/java and the library stand-ins of stubs/lib, less the files listed in
#      build-pending.txt (files that do not compile yet); both compilers read this copy
set -euo pipefail

BASEDIR=$1        # ${project.basedir}
OUT=$2            # ${project.build.directory}
APP_PACKAGE=$3    # package of the app's R class (manifest package)
FRAMEWORK=$4      # /usr/share/android-framework-res/framework-res.apk
AAR_LIST=$5       # file with the AAR paths, ':'-separated (dependency:build-classpath -DincludeTypes=aar)
LOCAL_REPO=$6     # ${settings.localRepository}
EXTRA_APP_PACKAGES=${7:-}  # optional, ':'-separated: more packages that get the app's full R (former library modules)

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AARS=$OUT/aars
CLASSES=$OUT/classes
GEN=$OUT/generated-sources/r
ANDROID=$OUT/android
APK=$ANDROID/resources.ap_
TEST_CONFIG=$OUT/test-classes/com/android/tools/test_config.properties

# sources to compile: everything but the files still pending
SRC=$OUT/src
rm -rf "$SRC"; mkdir -p "$SRC"
cp -rp "$BASEDIR/src/main/java/." "$SRC/"
[ -d "$BASEDIR/stubs/lib" ] && cp -rp "$BASEDIR/stubs/lib/." "$SRC/"
if [ -f "$BASEDIR/build-pending.txt" ]; then
  mapfile -t pending < <(grep -v '^[[:space:]]*\(#\|$\)' "$BASEDIR/build-pending.txt")
  for f in "${pending[@]}"; do rm -f "$SRC/$f"; done
fi

for tool in aapt unzip awk; do
  command -v $tool >/dev/null 2>&1 || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$AARS" "$CLASSES" "$ANDROID" "$GEN" "$(dirname "$TEST_CONFIG")"

cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF

res_args=()
asset_args=()
libs=()           # unpacked AAR dirs that need an R class
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")          # app first: the first -S wins in aapt
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")

# Maven's resolution order: declared deps first, then their dependencies -> a library overrides
# the resources of the libraries it depends on, as with AGP.
mapfile -t aar_files < <(tr ':' '\n' < "$AAR_LIST")
for f in "${aar_files[@]}"; do
  [ -n "$f" ] || continue
  rel=${f#"$LOCAL_REPO"/}
  d=$AARS/$(dirname "$rel" | tr '/' '.')
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    # AAR resources are written for aapt2; rewrite the few aapt2-only constructs for aapt v1
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  # classes (keep META-INF/*.kotlin_module: kotlinc needs them to see top-level functions)
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$CLASSES"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  [ -s "$d/R.txt" ] && libs+=("$d")
done

rm -f "$CLASSES/META-INF/MANIFEST.MF"

# up to date? (resources.ap_ newer than the manifest, the AAR list, app res/ and assets/, this script, pom.xml)
watch=("$MANIFEST" "$AAR_LIST" "$0" "$BASEDIR/pom.xml")
[ -d "$APP_RES" ] && watch+=("$APP_RES")
[ -d "$APP_ASSETS" ] && watch+=("$APP_ASSETS")
if [ -f "$APK" ] && [ -f "$ANDROID/R.txt" ] && [ -d "$GEN/$(echo "$APP_PACKAGE" | tr . /)" ] \
   && [ -z "$(find "${watch[@]}" -newer "$APK" | head -n1)" ]; then
  echo "android-res: resources up to date"
  exit 0
fi

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN" \
  ${EXTRA_APP_PACKAGES:+--extra-packages "$EXTRA_APP_PACKAGES"} \
  --output-text-symbols "$ANDROID" \
  -F "$APK"

# library R classes: symbols from the library's R.txt, values from the final (app) R.txt
declare -A rtxt=()                                 # package -> R.txt files of the AARs with that package
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && rtxt[$pkg]+=" $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  dir=$GEN/$(echo "$pkg" | tr . /)
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    # R.txt line: "int <type> <name> <value>" or "int[] styleable <name> { v, ... }"
    function value(line) { sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); return line }
    FNR == NR { final[$2 " " $3] = value($0); next }
    # symbols a library saw at its own build time that no longer exist (e.g. removed by a newer
    # version of a dependency) are dropped, as AGP does
    !(($2 " " $3) in final) || seen[$2 " " $3]++ { next }
    {
      if (!($2 in body)) { types[++n] = $2; body[$2] = "" }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " final[$2 " " $3] ";\n"
    }
    END {
      printf("/* generated by android-res.sh from R.txt */\npackage %s;\n\npublic final class R {\n", pkg)
      for (i = 1; i <= n; i++) printf("  public static final class %s {\n%s  }\n", types[i], body[types[i]])
      printf("}\n")
    }' "$ANDROID/R.txt" ${rtxt[$pkg]} > "$dir/R.java"
done

echo "android-res: ${#aar_files[@]} AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PACKAGE${EXTRA_APP_PACKAGES:+:$EXTRA_APP_PACKAGES} + ${#rtxt[@]} library packages"
