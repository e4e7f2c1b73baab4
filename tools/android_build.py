#!/usr/bin/env python3
"""Android steps of the Maven build, run in generate-sources (see pom.xml).

1. Copies src/main/java to target/src, less the first-commit files that pom.xml lists as left out, and prints
   how many are left out.
2. Unpacks each AAR that Maven copied to target/aar and puts its classes.jar (and its libs/*.jar) on the class path, by unpacking it into target/classes.
3. Compiles src/main/res with every AAR's res/ through Debian's aapt against framework-res.apk: R classes for
   the app's packages and each AAR's into target/generated-sources/r, the resource apk into target/resources.ap_,
   and target/test-classes/com/android/tools/test_config.properties (where Robolectric looks for it), which points
   Robolectric at them.

Usage: android_build.py [left-out path ...]  (paths relative to src/main/java, whitespace separated)
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FIRST_COMMIT_FILES = 1106
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
# The packages the app's own code imports R from; the manifest's package comes first.
OWN_PACKAGES = ["ds.danskespil.sikkertspil", "ds.shape.dk.pam", "com.meldelio"]


def copy_sources(left_out):
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), src)
            if rel not in left_out:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(folder, name), os.path.join(out, rel))
    print(f"First-commit files left out of the build: {len(left_out)} of {FIRST_COMMIT_FILES}")


def unpack_classes(aars):
    """Starts target/classes (and Kotlin's target/kotlin-classes) anew, so that no class of an earlier build stands in
    for one that no longer compiles."""
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, "kotlin-classes"), ignore_errors=True)
    for aar in aars:
        jars = [os.path.join(aar, "classes.jar")]
        libs = os.path.join(aar, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/MANIFEST")])


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite_res(aars):
    """Copies each AAR's res/ to target/aar-res, rewritten so that Debian's aapt reads it."""
    out_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(out_root, ignore_errors=True)
    files = []
    for aar in aars:
        res = os.path.join(aar, "res")
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            if api_level(folder) >= 30:
                continue
            for name in os.listdir(os.path.join(res, folder)):
                files.append((aar, folder, name))
    macros = {}
    texts = {}
    for aar, folder, name in files:
        path = os.path.join(aar, "res", folder, name)
        if name.endswith(".xml"):
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
            texts[path] = text
    for aar, folder, name in files:
        path = os.path.join(aar, "res", folder, name)
        target = os.path.join(out_root, os.path.basename(aar), folder, name)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if path not in texts:
            shutil.copy(path, target)
            continue
        text = texts[path]
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
        # framework-res.apk has no android:lStar; an own attr of that field name keeps core's
        # R.styleable.ColorStateListItem_android_lStar, which ColorStateListInflaterCompat reads.
        text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
        text = re.sub(r"<declare-styleable.*?</declare-styleable>", fix_styleable, text, flags=re.S)
        text = re.sub(r'<dimen name="m3_fab_corner_size">([^<]*)</dimen>',
                      r'<item name="m3_fab_corner_size" type="fraction">\1</item>', text)
        text = text.replace("@dimen/m3_fab_corner_size", "@fraction/m3_fab_corner_size")
        if folder.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        open(target, "w", encoding="utf-8").write(text)
    return [os.path.join(out_root, os.path.basename(aar)) for aar in aars
            if os.path.isdir(os.path.join(out_root, os.path.basename(aar)))]


def fix_styleable(match):
    """Drops format= from each re-declared android: attr of a styleable."""
    return re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda attr: re.sub(r'\s+format="[^"]*"', "", attr.group(0)), match.group(0))


def aar_package(aar):
    manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def compile_resources(aars, res_dirs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    packages = OWN_PACKAGES[1:] + sorted({aar_package(aar) for aar in aars})
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-m", "-M", manifest,
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK_RES, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)
    tests = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(tests, exist_ok=True)
    with open(os.path.join(tests, "test_config.properties"), "w") as config:
        config.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
                     f"android_custom_package={OWN_PACKAGES[0]}\n")


def unpack_aars():
    """Unpacks each AAR that Maven copied to target/aar into a folder of its own; returns those folders."""
    aar_root = os.path.join(TARGET, "aar")
    folders = []
    for name in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
        if name.endswith(".aar"):
            folder = os.path.join(TARGET, "aar-unpacked", name[:-4])
            if not os.path.isdir(folder):
                with zipfile.ZipFile(os.path.join(aar_root, name)) as z:
                    z.extractall(folder)
            folders.append(folder)
    return folders


def main():
    copy_sources(set(sys.argv[1].split()) if len(sys.argv) > 1 else set())
    aars = unpack_aars()
    unpack_classes(aars)
    compile_resources(aars, rewrite_res(aars))


if __name__ == "__main__":
    main()
