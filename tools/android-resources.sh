#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies that Maven copied to target/aars, puts their classes
# on the class path (target/classes, test AARs in target/test-classes), and runs Debian's aapt v1 over the app's and
# the libraries' resources: target/resources.ap_ for Robolectric and the R classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.elvaza.photoeditor.cameraeffect.koreacam
OWN_R="$APP gttm.mediastoreutils com.quasara androidx.lifecycle.viewmodel.ktx"

stamp=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml tools "$T/aars" -type f 2>/dev/null || true) \
  | sort | xargs md5sum | md5sum | cut -d' ' -f1)
if [ -f "$T/resources.ap_" ] && [ -d "$T/classes/androidx" ] && [ "$(cat "$T/android-res.stamp" 2>/dev/null)" = "$stamp" ]; then
  echo "android-resources: up to date"; exit 0
fi

rm -rf "$T/aar" "$T/generated-sources/r" "$T/r-txt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/r-txt" "$T/tmp"
res_args=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
for kind in main test; do
  out="$T/classes"; [ "$kind" = test ] && out="$T/test-classes"
  for aar in "$T/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$kind" = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ]; then
      # aapt v1 does not know <id name="x"/>
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
  done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages gttm.mediastoreutils:com.quasara \
  --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# Each library package gets an R with its own symbols and the final ids of the one resource table.
for dir in "$T"/aar/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case " $OWN_R " in *" $pkg "*) continue;; esac
  file="$T/generated-sources/r/${pkg//.//}/R.java"
  [ -e "$file" ] && continue
  mkdir -p "$(dirname "$file")"
  awk -v pkg="$pkg" '
    NR == FNR { t = $2; n = $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); value[t " " n] = $0; next }
    ((($2 " " $3) in value)) { types[$2] = 1; lines[$2] = lines[$2] sprintf("    public static %s %s = %s;\n", $1, $3, value[$2 " " $3]) }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in types) printf "  public static final class %s {\n%s  }\n", t, lines[t]
      print "}"
    }' "$T/r-txt/R.txt" "$dir/R.txt" > "$file"
done
echo "$stamp" > "$T/android-res.stamp"
