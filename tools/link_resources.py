#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): links the app's resources and assets with those of
the AndroidX/Material AARs by Debian's aapt (v1), as ../shared/android-build.md describes.

- unpacks every AAR that Maven copied to BUILD/aars into BUILD/aar, and puts their classes into BUILD/classes (the compile and test
  class path), since Maven puts no AAR on a class path;
- mends the three things in the libraries' resources that aapt v1 refuses;
- keeps the ids of src/main/java/.../R.java by a values/public.xml made from it, for each resource
  that exists under src/main/res;
- writes BUILD/resources.ap_, the libraries' R.java under BUILD/generated-sources/r (the app's own R.java
  stays as src has it) and Robolectric's com/android/tools/test_config.properties.
Usage: link_resources.py BUILD_DIR
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1])
MAIN = os.path.join(ROOT, "src", "main")
PACKAGE = "com.mirario.application.lyricswithchords"
R_JAVA = os.path.join(MAIN, "java", *PACKAGE.split("."), "R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FILE_TYPES = ("drawable", "layout", "menu", "mipmap", "xml")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "string-array": "array", "integer-array": "array", "array": "array"}


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack(archives):
    aars = []
    for archive in archives:
        aar = os.path.join(BUILD, "aar", os.path.basename(archive)[:-4])
        if not os.path.isdir(aar):
            with zipfile.ZipFile(archive) as z:
                z.extractall(aar, [n for n in z.namelist() if n in ("classes.jar", "AndroidManifest.xml")
                                   or n.startswith("res/")])
        aars.append(aar)
    return aars


def unpack_classes(aars):
    out = os.path.join(BUILD, "classes")
    for aar in aars:
        jar = os.path.join(aar, "classes.jar")
        marker = os.path.join(aar, ".classes-unpacked")
        if os.path.isfile(jar) and not os.path.exists(marker):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out, [n for n in z.namelist() if not n.startswith("META-INF/")])
            write(marker, "")


def mend_library_resources(aars):
    for aar in aars:
        marker = os.path.join(aar, ".res-mended")
        if os.path.exists(marker):
            continue
        for path in glob.glob(os.path.join(aar, "res", "*", "*.xml")):
            text = read(path)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r"\1 \2", new)
            new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", new)
            if "/layout" in path.replace(os.sep, "/"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                write(path, new)
        write(marker, "")


def r_java_ids():
    """{type: {name: id}} of R.java."""
    ids, kind = {}, None
    for line in read(R_JAVA).splitlines():
        m = re.search(r"public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            ids[kind] = {}
        m = re.search(r"public static int (\w+) = (0x[0-9a-fA-F]+);", line)
        if m and kind:
            ids[kind][m.group(1)] = m.group(2)
    return ids


def existing_resources(res):
    """{type: {R name: resource name}} of what res holds, and the ids its XML names by @+id."""
    found = {t: {} for t in list(FILE_TYPES) + ["string", "color", "dimen", "style", "array", "id"]}
    plus_ids = set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if kind in FILE_TYPES:
                found[kind][name.split(".")[0]] = name.split(".")[0]
            if name.endswith(".xml"):
                text = read(path)
                plus_ids.update(re.findall(r'"@\+id/(\w+)"', text))
                if kind == "values":
                    for tag, name_ in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                        if tag in VALUE_TAGS:
                            found[VALUE_TAGS[tag]][name_.replace(".", "_")] = name_
                    for kind_, name_ in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text) + \
                            [(k, n) for n, k in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text)]:
                        if kind_ in found:
                            found[kind_][name_] = name_
    return found, plus_ids


def app_resources():
    """A copy of src/main/res with values/public.xml keeping R.java's ids."""
    src, res = os.path.join(MAIN, "res"), os.path.join(BUILD, "res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(src, res)
    ids = r_java_ids()
    found, plus_ids = existing_resources(res)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for name in sorted(plus_ids & set(ids.get("id", {})) - set(found["id"])):
        lines.append(f'    <item type="id" name="{name}"/>')
        found["id"][name] = name
    for kind in sorted(ids):
        for r_name, value in sorted(ids[kind].items(), key=lambda e: e[1]):
            name = found.get(kind, {}).get(r_name)
            if name:
                lines.append(f'    <public type="{kind}" name="{name}" id="{value}"/>')
    write(os.path.join(res, "values", "public.xml"), "\n".join(lines + ["</resources>", ""]))
    return res


def link(aars, res):
    packages, lib_res = [], []
    for aar in aars:
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.isfile(manifest):
            packages.append(re.search(r'package="([^"]+)"', read(manifest)).group(1))
        if os.path.isdir(os.path.join(aar, "res")):
            lib_res.append(os.path.join(aar, "res"))
    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "--extra-packages", ":".join(sorted(set(packages))),
           "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-S", res]
    for r in lib_res:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(BUILD, "resources.ap_")]
    if os.path.isdir(os.path.join(MAIN, "assets")):
        cmd += ["-A", os.path.join(MAIN, "assets"), "-0", "ogg"]
    subprocess.run(cmd, check=True)
    # src's R.java is the app's R class; aapt's copy of it is left out.
    os.remove(os.path.join(gen, *PACKAGE.split("."), "R.java"))


def robolectric_config():
    write(os.path.join(BUILD, "test-classes", "com", "android", "tools", "test_config.properties"),
          f"android_merged_manifest={os.path.join(MAIN, 'AndroidManifest.xml')}\n"
          f"android_resource_apk={os.path.join(BUILD, 'resources.ap_')}\n"
          f"android_merged_assets={os.path.join(MAIN, 'assets')}\n")


if __name__ == "__main__":
    aars = unpack(sorted(glob.glob(os.path.join(BUILD, "aars", "*.aar"))))
    unpack_classes(aars)
    mend_library_resources(aars)
    link(aars, app_resources())
    robolectric_config()
