#!/usr/bin/env python3
"""Packs the app's resources with Debian's aapt (v1) and writes the R classes.

The AARs' own resources are merged in, as a non-namespaced Android build does, so that library
code finds its R classes and themes at run time. aapt v1 predates some of their XML, so each
library's res/ is copied first with these mends: <id> tags become <item type="id">, a <dimen> in per cent an <item type="dimen">, <macro>
values are put in place of their @macro/ references, and a styleable names each framework
attribute once and without a format, leaving out those newer than the framework (their R
index is then an alias of the library's own attribute of that name). Folders for API 30 and up are left out: Debian's
framework-res (API 29) lacks their attributes; only their layouts that use none of those attributes stay
(Glance draws its widgets with them on API 31 and up).

usage: resources.py TARGET_DIR MANIFEST RES ASSETS FRAMEWORK_APK APP_PACKAGES(colon-separated)
                    SOURCE_DIR...
"""
import os, re, shutil, subprocess, sys, zipfile

target, manifest, res, assets, framework, app_packages = sys.argv[1:7]
sources = sys.argv[7:]
aars = os.path.join(target, "aars")
lib_res = os.path.join(target, "lib-res")
shutil.rmtree(lib_res, ignore_errors=True)

ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
FRACTION = re.compile(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>')
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')

dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True)
framework_attrs = set(re.findall(r"android:attr/([A-Za-z0-9_]+)", dump.stdout))
aliases = []  # (styleable, attribute) pairs whose android: entry names a newer framework attribute

def mend_styleables(text):
    def one(match):
        seen, out = set(), []
        styleable = re.search(r'<declare-styleable name="([^"]+)"', match.group(0)).group(1)
        for line in match.group(0).split("\n"):
            line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
            name = re.search(r'<attr name="(android:[^"]+)"', line)
            if name and name.group(1) in seen:
                continue
            if name and name.group(1)[len("android:"):] not in framework_attrs:
                aliases.append((styleable, name.group(1)[len("android:"):]))
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)

macros, dirs, packages = {}, [], []
for aar in sorted(os.listdir(aars)):
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            continue
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        out = os.path.join(lib_res, aar[:-4])
        for name in names:
            data = z.read(name)
            if re.search(r"-v(3[0-9])(/|-)", name) and not (name.startswith("res/layout-v") and all(
                    a in framework_attrs for a in re.findall(r'android:([A-Za-z_]+)=', data.decode("utf-8")))):
                continue  # made for newer framework attributes than Debian's framework-res has
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = FRACTION.sub(r'<item name="\1" type="dimen">\2</item>', text)
                for key, value in MACRO.findall(text):
                    macros[key] = value.strip()
                text = mend_styleables(MACRO.sub("", text))
                data = text.encode("utf-8")
            path = os.path.join(out, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
        dirs.append(os.path.join(out, "res"))
        packages.append(package)

# Macros may name each other; a reference takes the final value.
def resolve(value):
    while value.startswith("@macro/"):
        value = macros[value[len("@macro/"):]]
    return value

macro_ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
for folder in dirs:
    for root, _, files in os.walk(folder):
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(root, name)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                if "@macro/" in text:
                    text = macro_ref.sub(lambda m: resolve(macros[m.group(1)]), text)
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(text)

# aapt v1 takes no reference to an id that a later file declares: declare them all up front.
ids = set()
for folder in dirs:
    for root, _, files in os.walk(folder):
        for name in files:
            if name.endswith(".xml"):
                with open(os.path.join(root, name), encoding="utf-8") as f:
                    ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', f.read()))
ids_file = os.path.join(lib_res, "ids", "res", "values", "ids.xml")
os.makedirs(os.path.dirname(ids_file))
with open(ids_file, "w", encoding="utf-8") as f:
    f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids))
            + "</resources>\n")
dirs.append(os.path.dirname(os.path.dirname(ids_file)))

plain_r = os.path.join(target, "aapt-r")
os.makedirs(plain_r, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "-J", plain_r, "--auto-add-overlay",
           "--output-text-symbols", target, "-M", manifest, "-S", res]
for folder in dirs:
    command += ["-S", folder]
command += ["-A", assets, "-I", framework, "-F", os.path.join(target, "resources.ap_")]
status = subprocess.call(command)
if status:
    sys.exit(status)

# R classes, written from aapt's symbol list: each library package gets the symbols of its own
# R.txt, each app package those that the sources name (R.type.name); all ids are final, so that
# Java's switch cases can use them.
symbols = {}
with open(os.path.join(target, "R.txt"), encoding="utf-8") as f:
    for line in f:
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(rtype, name)] = (kind, value)
for styleable, attr in aliases:
    key = ("styleable", "%s_%s" % (styleable, attr))
    if key in symbols:
        symbols[("styleable", "%s_android_%s" % (styleable, attr))] = symbols[key]

wanted = {}
for package in sorted(set(packages)):
    wanted[package] = set()
for aar in sorted(os.listdir(aars)):
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        if "R.txt" not in z.namelist() or "AndroidManifest.xml" not in z.namelist():
            continue
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        for line in z.read("R.txt").decode("utf-8").splitlines():
            parts = line.split(" ")
            if len(parts) >= 3:
                wanted.setdefault(package, set()).add((parts[1], parts[2]))
named = set()
for source_root in sources:
    for root, _, files in os.walk(source_root):
        for name in files:
            if name.endswith((".java", ".kt")):
                with open(os.path.join(root, name), encoding="utf-8", errors="replace") as f:
                    named.update(re.findall(r"R\s*\.\s*([a-z]+)\s*\.\s*([A-Za-z0-9_]+)", f.read()))
for package in app_packages.split(":"):
    wanted[package] = named

r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
for package, keys in wanted.items():
    by_type = {}
    for key in sorted(keys):
        if key in symbols:
            by_type.setdefault(key[0], []).append((key[1],) + symbols[key])
    out = ["package %s;\n\npublic final class R {\n" % package]
    for rtype in sorted(by_type):
        out.append("    public static final class %s {\n" % rtype)
        for name, kind, value in by_type[rtype]:
            if kind == "int[]":
                value = "{ %s }" % value.strip("{} ").strip()
            out.append("        public static final %s %s = %s;\n" % (kind, name, value))
        out.append("    }\n")
    out.append("}\n")
    path = os.path.join(r_dir, package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("".join(out))
