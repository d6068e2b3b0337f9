#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin):
#  1. unzips each library aar (copied to target/aars by maven-dependency-plugin): its classes.jar and libs/*.jar
#     go into target/classes, its res into target/libres after the patches that Debian's aapt v1 needs;
#  2. compiles the app's res with every library's res into target/app.ap_ (read by Robolectric) and writes the
#     app's R.java;
#  3. writes each library's R class from its own R.txt, with the ids aapt gave.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/libs" "$T/libres" "$T/generated-sources/r" "$T/symbols"

for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/libs/$name"
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir" "$T/libres/$name"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*' > /dev/null 2>&1 || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$T/libres/$name"; cp -r "$dir/res" "$res"
    # translations are left out; API 30+ qualifiers use attributes that aapt v1 does not know
    find "$res" -maxdepth 1 -type d \( -regex '.*/values-[a-z][a-z][a-z]?\(-r[A-Z][A-Z]\)?' -o -name 'values-b+*' \
      -o -regex '.*-v[3-9][0-9]' \) -exec rm -rf {} +
    find "$res" -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    for values in "$res"/values*/*.xml; do
      [ -f "$values" ] || continue
      sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<dimen name="\([^"]*\)">\([0-9.]*%\)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' \
        -e '/<declare-styleable/,/<\/declare-styleable>/{/<attr [^>]*name="android:/s/ format="[^"]*"//}' \
        "$values"
    done
    # material's <macro> entries: inline each @macro/x with its value
    if grep -qs '<macro ' "$res"/values/*.xml; then
      sed -n 's/.*<macro name="\([^"]*\)">\([^<]*\)<\/macro>.*/s|@macro\/\1\\([<"]\\)|\2\\1|g/p' "$res"/values/*.xml > "$dir/macros.sed"
      find "$res" -name '*.xml' -exec sed -i -f "$dir/macros.sed" -e '/<macro /d' {} +
    fi
  fi
  touch "$dir/.done"
done

args=(-S src/main/res)
for res in "$T"/libres/*; do args+=(-S "$res"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/symbols" -F "$T/app.ap_" 2>&1 \
  | { grep -v "nothing matches overlay" || true; }

# library R classes: the names each library lists in its R.txt, with the values aapt wrote in the app's R.txt
for dir in "$T"/libs/*; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  [ -f "$out" ] && continue  # two libraries of one package, or the app's own R
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'NR == FNR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      line = $0; sub(/^int(\[\])? [a-z]+ [^ ]+ /, "", line)
      type[$2] = type[$2] "    public static " ($1 == "int[]" ? "int[] " $3 " = " line : "int " $3 " = " line) ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in type) printf "  public static final class %s {\n%s  }\n", t, type[t]
      print "}"
    }' "$dir/R.txt" "$T/symbols/R.txt" > "$out"
done
