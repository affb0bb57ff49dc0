#!/usr/bin/env python3
"""Unpacks the copied AARs and links the app's and the libraries' resources with Debian's aapt.

Usage: android_res.py <target dir> <framework-res.apk>
- target/aars/*.aar -> target/aar/<name>/ ; classes.jar and libs/*.jar -> target/libclasses/
- each library's res/ is copied with the fixes aapt v1 needs (the AARs are written for aapt2)
- aapt writes R.java for the app and each library package into target/generated-sources/r and
  the resource APK that Robolectric reads into target/resources.ap_
- target/test-classes/com/android/tools/test_config.properties points Robolectric at them
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars, out, libclasses = os.path.join(target, 'aars'), os.path.join(target, 'aar'), os.path.join(target, 'libclasses')
stamp = os.path.join(out, '.done')


def fix_values(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, body = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', m.group(2), re.S):
            tag = a.group(0)
            name = re.search(r'name="([^"]+)"', tag).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith('android:'):
                tag = re.sub(r'\s+format="[^"]*"', '', tag)
            body.append(tag)
        return m.group(1) + '\n'.join(body) + '</declare-styleable>'
    return re.sub(r'(<declare-styleable[^>]*[^/>]>)(.*?)</declare-styleable>', styleable, text, flags=re.S)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(out, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    libs = os.path.join(dest, 'libs')
    jars = [os.path.join(dest, 'classes.jar')]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                        z.extract(n, libclasses)
    res = os.path.join(dest, 'res')
    fixed = os.path.join(dest, 'res-fixed')
    if os.path.isdir(res) and os.listdir(res):
        for root, _, files in os.walk(res):
            for f in files:
                src = os.path.join(root, f)
                dst = os.path.join(fixed, os.path.relpath(src, res))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if f.endswith('.xml'):
                    text = open(src, encoding='utf-8').read()
                    folder = os.path.basename(root)
                    if folder.startswith('values'):
                        text = fix_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    open(dst, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(src, dst)
    manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return package, (fixed if os.path.isdir(fixed) else None)


def main():
    names = sorted(f for f in os.listdir(aars) if f.endswith('.aar'))
    done = open(stamp).read().split('\n') if os.path.exists(stamp) else ['']
    if done[0] == ' '.join(names):
        libs = [tuple(l.split('\t')) for l in done[1:] if l]
    else:
        libs = []
        shutil.rmtree(out, ignore_errors=True)
        shutil.rmtree(libclasses, ignore_errors=True)
        for n in names:
            package, res = unpack(os.path.join(aars, n))
            libs.append((package, res or ''))
        open(stamp, 'w').write(' '.join(names) + '\n' + '\n'.join('\t'.join(l) for l in libs) + '\n')
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for package, res in libs:
        if res:
            cmd += ['-S', res]
    packages = sorted(set(p for p, _ in libs))
    cmd += ['-I', framework, '-J', gen, '--extra-packages', ':'.join(packages), '-F', apk]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.valrivel.android\n'
                % (apk, manifest))


main()
