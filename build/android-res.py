#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
target/classes, their res/ to target/aar-res with the three fixes Debian's aapt (v1) needs. Then
aapt links src/main/res with them into R classes (target/generated-sources/r) and target/app.apk,
and Robolectric's test_config.properties points at that APK and the manifest.
Usage: android-res.py <framework-res.apk> [extra package ...]
"""
import glob, os, re, shutil, subprocess, sys, zipfile

framework, extra = sys.argv[1], sys.argv[2:]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
classes, gen, res_out = (os.path.join(target, d) for d in ('classes', 'generated-sources/r', 'aar-res'))
os.makedirs(classes, exist_ok=True)
shutil.rmtree(res_out, ignore_errors=True)


def unzip_jar(data):
    with zipfile.ZipFile(data) as jar:
        jar.extractall(classes)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if a.group(1).startswith('android:') else a.group(0)
        return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?/>', attr, m.group(0))
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


res_dirs, packages = [], list(extra)
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.endswith('.jar'):
                unzip_jar(z.open(entry))
        manifest = z.read('AndroidManifest.xml').decode()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        entries = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        if not entries:
            continue
        out = os.path.join(res_out, name)
        for entry in entries:
            path = os.path.join(out, entry[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(entry)
            if entry.endswith('.xml'):
                text = data.decode()
                if '/values' in entry:
                    text = fix_values(text)
                elif '/layout' in entry:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode()
            with open(path, 'wb') as f:
                f.write(data)
        res_dirs.append(out)

os.makedirs(gen, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
for d in res_dirs:
    command += ['-S', d]
command += ['--auto-add-overlay', '--extra-packages', ':'.join(sorted(set(packages))), '-I', framework,
            '-F', os.path.join(target, 'app.apk')]
subprocess.run(command, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f"android_resource_apk={os.path.join(target, 'app.apk')}\n"
            f"android_merged_manifest={os.path.join(base, 'src/main/AndroidManifest.xml')}\n"
            "android_custom_package=com.bankofthesierra.rdc\n")
