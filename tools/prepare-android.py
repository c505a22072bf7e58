#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Unpacks each AAR (target/aars.txt): classes.jar and libs/*.jar into target/classes, res/ rewritten for
   Debian's aapt (v1) into target/aar/<name>/res.
2. Runs aapt over src/main/res and the AARs' res: R.java for the app, the extra packages and each AAR's
   package, and the resource apk that Robolectric loads (test_config.properties).
Usage: prepare-android.py <extra packages, ':'-joined>
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
extra = [p for p in (sys.argv[1] if len(sys.argv) > 1 else "").split(":") if p]


def framework_attrs():
    cache = os.path.join(target, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/([A-Za-z_0-9]+)", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    return set(open(cache).read().split())


def rewrite_res(res_dir, known, rtxt):
    """Rewrites an AAR's res for aapt v1; returns nothing, edits in place."""
    newer = set()
    for d, _, files in os.walk(res_dir):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding="utf-8").read()
            for a in re.findall(r'(?:\sandroid:([A-Za-z_0-9]+)=|name="android:([A-Za-z_0-9]+)")', s):
                a = a[0] or a[1]
                if a not in known and not a.startswith("_"):
                    newer.add(a)
    for d, _, files in os.walk(res_dir):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding="utf-8").read()
            o = s
            s = re.sub(r"<id\s+name=", '<item type="id" name=', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", s)
            s = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
            for a in newer:
                # inside declare-styleable: a local attr of another name; elsewhere: drop the use
                s = s.replace('<attr name="android:%s"/>' % a, '<attr name="android_%s"/>' % a)
                s = re.sub(r'\s+android:%s="[^"]*"' % a, "", s)
                s = re.sub(r'<item\s+name="android:%s"[^>]*>[^<]*</item>' % a, "", s)
            if s != o:
                open(p, "w", encoding="utf-8").write(s)
    values = os.path.join(res_dir, "values")
    os.makedirs(values, exist_ok=True)
    ids = []
    if os.path.exists(rtxt):
        ids = sorted(set(re.findall(r"^int id (\S+) ", open(rtxt).read(), re.M)))
    with open(os.path.join(values, "zz_predeclared.xml"), "w") as f:
        f.write("<resources>\n")
        for i in ids:
            f.write('  <item type="id" name="%s"/>\n' % i)
        for a in sorted(newer):
            f.write('  <attr name="android_%s" format="float"/>\n' % a)
        f.write("</resources>\n")


def unpack_aars():
    listing = os.path.join(target, "aars.txt")
    aars = [a for a in open(listing).read().strip().split(os.pathsep) if a.endswith(".aar")] if os.path.exists(listing) else []
    known = framework_attrs()
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar", name)
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for m in z.namelist():
                            if m.endswith("MANIFEST.MF") or m.endswith("/"):
                                continue
                            z.extract(m, classes)
            if os.path.isdir(os.path.join(out, "res")):
                rewrite_res(os.path.join(out, "res"), known, os.path.join(out, "R.txt"))
            open(stamp, "w").close()
        m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
        if m:
            packages.append(m.group(1))
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    pkgs = [p for p in dict.fromkeys(extra + packages) if p != app_pkg]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest]
    res = os.path.join(base, "src/main/res")
    if os.path.isdir(res):
        cmd += ["-S", res]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(pkgs), "-F", apk]
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r"Invalid ID 0x00000000")
    for line in (p.stdout + p.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if p.returncode != 0:
        sys.exit("aapt failed")
    conf = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (manifest, apk, app_pkg))


if __name__ == "__main__":
    run_aapt(*unpack_aars())
