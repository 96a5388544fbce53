#!/usr/bin/env bash
# The build's Android step (from the build recipe in ../shared/build-recipe).
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied the AARs to target/aar/main (compile/runtime)
# and target/aar/test (test scope only).
#  1. unpacks each AAR; its classes.jar (+ libs/*.jar) go into target/classes
#     (test AARs into target/test-classes), so Maven puts them on the class path
#  2. runs aapt (v1, Debian) over the app res + every AAR res: R.java for the app
#     and for each library package, plus the binary resource apk for Robolectric
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; ANDROID_ALL=${3:?android-all jar}
FW=/usr/share/android-framework-res/framework-res.apk
SRC=$BASE/src/main
GEN=$OUT/generated-sources/aapt
APK=$OUT/android/resources.ap_
# every R package that the code imports: one resource table, the same ids in each
EXTRA_PACKAGES=com.project.vivareal.core:androidx.databinding.library:com.project.vivareal.propertyDetails:com.jalderex:com.jalderex.chat:com.brimeria.zap.views:com.jalderex.videoplayer

command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "android-build.sh: needs Debian packages: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/android"
res_args=(); libs=()

# aapt v1 does not know some aapt2-era syntax found in current AARs; rewrite the unpacked copy:
#  <id name="x"/> -> <item type="id" name="x"/>;  <dimen>30%</dimen> -> <item type="dimen">;
#  "@id/x" (x declared later) -> "@+id/x" outside values/;  format= on android: attrs inside styleables
#  (constraintlayout) is dropped;  <macro> (material >= 1.6) is expanded in place and removed.
fix_res() { # $1 = res dir
  local res=$1 mac
  { grep -rlE '<id name=|<attr format="[^"]*" name="android:|%</dimen>' "$res" || true; } | xargs -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  # aapt2 accepts @id/x before x is declared; aapt v1 wants @+id/x
  { grep -rl '"@id/' "$res" --include='*.xml' --exclude-dir='values*' || true; } | xargs -r sed -i 's#"@id/#"@+id/#g'
  mac=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" || true)
  if [ -n "$mac" ]; then # longest names first, so that a name that prefixes another is not hit
    printf '%s\n' "$mac" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' |
      awk -F'\t' '{ v=$2; gsub(/[|&\\]/, "\\\\&", v); print length($1) "\ts|@macro/" $1 "|" v "|g" }' |
      sort -rn | cut -f2- > "$OUT/android/macros.sed"
    { grep -rl '@macro/' "$res" || true; } | xargs -r sed -i -f "$OUT/android/macros.sed"
    { grep -rl '<macro ' "$res" || true; } | xargs -r sed -i -E '/<macro name="[^"]+">[^<]*<\/macro>/d'
  fi
}

unpack() { # $1 = aar dir (main|test), $2 = classes dir
  local aar d j
  for aar in "$OUT/aar/$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -qo "$d/classes.jar" -d "$2"
      # several AARs name their module file core_release.kotlin_module: keep each one under
      # its AAR's name, so that kotlinc sees the top-level functions of all of them
      for m in $(unzip -Z1 "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
        unzip -p "$d/classes.jar" "$m" > "$2/META-INF/$(basename "$d")-${m#META-INF/}"
      done
    fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
    if [ "$1" = main ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then fix_res "$d/res"; res_args+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then libs+=("$d"); fi
    fi
  done
}
# Debian's framework-res.apk is API 29; current AARs use newer public framework resources
# (android:lStar, @android:color/system_*, ...). Build a tiny extra "android" package that
# declares every public resource of the android-all jar (API 35, read from android.R$* with
# javap) missing from framework-res.apk, at its real id, and pass it as a second -I.
# Values are placeholders: only the ids end up in the app; Robolectric supplies the real ones.
framework_ext() {
  local ext=$OUT/android/framework-ext JAVAP
  JAVAP=$(command -v javap || echo "$JAVA_HOME/bin/javap")
  rm -rf "$ext"; mkdir -p "$ext/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$ext/AndroidManifest.xml"
  aapt dump resources "$FW" | sed -nE 's#^ +spec resource 0x[0-9a-f]+ android:([^/]+)/([^:]+):.*#\1 \2#p' | sed -E '/^style /y/./_/' > "$ext/have.txt"
  "$JAVAP" -constants -cp "$ANDROID_ALL" 'android.R$attr' 'android.R$id' 'android.R$style' 'android.R$string' \
      'android.R$dimen' 'android.R$color' 'android.R$array' 'android.R$drawable' 'android.R$integer' 'android.R$bool' 'android.R$fraction' |
    awk -v out="$ext/res/values" 'FNR==NR { have[$1" "$2]=1; next }
      /^public final class android\.R\$/ { t=$4; sub(/.*\$/, "", t); sub(/ .*/, "", t); next }
      /static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n=$5; v=$7; sub(/;/, "", v); if (have[t" "n]) next
        name = n; if (t=="style") gsub(/_/, ".", name)
        printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, name, v > out"/public.xml"
        if (t=="attr") d="<attr name=\"" n "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
        else if (t=="style") d="<style name=\"" name "\" parent=\"\"/>"
        else if (t=="id") d="<item type=\"id\" name=\"" n "\"/>"
        else if (t=="color" || t=="drawable") d="<" t " name=\"" n "\">#00000000</" t ">"
        else if (t=="dimen") d="<dimen name=\"" n "\">0dp</dimen>"
        else if (t=="integer") d="<integer name=\"" n "\">0</integer>"
        else if (t=="bool") d="<bool name=\"" n "\">false</bool>"
        else if (t=="fraction") d="<fraction name=\"" n "\">0%</fraction>"
        else if (t=="array") d="<array name=\"" n "\"/>"
        else d="<string name=\"" n "\"/>"
        print "  " d > out"/defs.xml" }' "$ext/have.txt" -
  for f in public defs; do sed -i '1i <resources>' "$ext/res/values/$f.xml"; echo '</resources>' >> "$ext/res/values/$f.xml"; done
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$OUT/android/framework-ext.apk"
}
framework_ext

unpack main "$OUT/classes"
unpack test "$OUT/test-classes"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-crunch --extra-packages "$EXTRA_PACKAGES" \
  -M "$SRC/AndroidManifest.xml" -S "$SRC/res" "${res_args[@]}" \
  -I "$FW" -I "$OUT/android/framework-ext.apk" \
  -J "$GEN" -F "$APK" --output-text-symbols "$OUT/android" 2>&1 |
  { grep -vE 'ResourceType W|^warning: Package not found for resource #0101' || true; }
[ "${PIPESTATUS[0]}" = 0 ] || exit 1

# R class of each library (only the symbols in its R.txt, with the app's final ids),
# the way the Android Gradle plugin does it.
declare -A rtxt=()
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  rtxt[$pkg]+=" $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    BEGIN   { print "package " pkg ";\n\npublic final class R {" }
    FNR==NR { k=$2" "$3; t[k]=$1; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; next }
    { k=$2" "$3; if (!(k in val) || (k in done)) next; done[k]=1
      f[$2]=f[$2] "    public static final " t[k] " " $3 " = " val[k] ";\n" }
    END { for (c in f) print "  public static final class " c " {\n" f[c] "  }"; print "}" }
  ' "$OUT/android/R.txt" ${rtxt[$pkg]} > "$GEN/${pkg//.//}/R.java"
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$SRC/AndroidManifest.xml" | head -1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$SRC/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
