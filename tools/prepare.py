#!/usr/bin/env python3
"""Gets the tree ready for Maven, which knows nothing of AARs or Android resources.

1. Libraries (only when pom.xml or tools/ changed): resolves the graph of the profiles android-libs and
   android-test-libs with `dependency:tree -Dverbose`, pins every library to the highest version anything asks
   for (families kept on one version) until each has one, then republishes each AAR's classes.jar (and its
   libs/*.jar) as a plain jar under groupId aar.<groupId> in the local repository, and writes the poms
   generated.android:main-libs and :test-libs, whose dependencies (transitives excluded) are the class paths.
   Each AAR's res/ (patched for aapt 1 and API 29) and manifest are kept under target/android/aar.
2. Resources (each run): merges the manifest, runs aapt over src/main/res and every AAR's res, writes the app's
   R (inner classes non-final) and an R for each library package that extends it, and the properties by which
   Robolectric finds the manifest and the binary resources.
3. Sources (each run): mirrors src/main/java and stubs/ (but stubs/server, the replacement server, which the
   tests compile) into target/sources/main as symlinks, less tools/left-out.txt.
"""
import hashlib, json, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
STATE = os.path.join(TARGET, 'android')
M2 = os.path.join(os.path.expanduser('~'), '.m2', 'repository')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.lanlatix.user'
# The app's small modules whose code names its own R (their resources are in src/main/res).
MODULE_PACKAGES = ['com.lanlatix.coreUI']
POM_NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
ET.register_namespace('android', 'http://schemas.android.com/apk/res/android')
ET.register_namespace('tools', 'http://schemas.android.com/tools')
FAMILIES = [('androidx.lifecycle', ''), ('androidx.activity', ''), ('androidx.fragment', ''),
            ('androidx.savedstate', ''), ('org.jetbrains.kotlinx', 'kotlinx-coroutines-'),
            ('org.jetbrains.kotlin', 'kotlin-stdlib')]


def log(*a):
    print('[prepare]', *a, flush=True)


def mvn(pom, *args, tolerate=None):
    cmd = ['mvn', '-B', '-q', '-f', pom, *args]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode and tolerate and tolerate in r.stdout:
        return r.stdout
    if r.returncode:
        sys.stdout.write(r.stdout[-6000:])
        sys.exit('[prepare] failed: ' + ' '.join(cmd))
    return r.stdout


# ---------------------------------------------------------------- versions
def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = 0 if re.match(r'(alpha|a\d|beta|b\d|rc|cr|m\d|snapshot|dev)', q) else 1
            key.append((rank, 0, q))
    while key and key[-1] == (2, 0, ''):
        key.pop()
    return key


def vmax(a, b):
    return a if vkey(a) >= vkey(b) else b


# ---------------------------------------------------------------- libraries
def profile_deps(root, pid):
    for p in root.findall('m:profiles/m:profile', POM_NS):
        if p.findtext('m:id', namespaces=POM_NS) == pid:
            deps = p.findall('m:dependencies/m:dependency', POM_NS)
            mgmt = p.findall('m:dependencyManagement/m:dependencies/m:dependency', POM_NS)
            return deps, mgmt
    return [], []


def subst(text, props):
    return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), text or '')


def dep_xml(d, props, scope=None):
    e = ET.Element('dependency')
    for tag in ('groupId', 'artifactId', 'version', 'type', 'scope'):
        v = d.findtext('m:' + tag, namespaces=POM_NS)
        if tag == 'scope' and scope:
            v = scope
        if v:
            ET.SubElement(e, tag).text = subst(v, props)
    return ET.tostring(e, encoding='unicode')


def pom_text(deps, manage=''):
    return (f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>generated.android</groupId><artifactId>resolve</artifactId><version>1</version>'
            f'<packaging>pom</packaging><dependencyManagement><dependencies>{manage}</dependencies>'
            f'</dependencyManagement><dependencies>{deps}</dependencies></project>')


def write_pom(name, text):
    path = os.path.join(STATE, 'resolve', name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(text)
    return path


def resolve_pom(main, test, mgmt, pins, props):
    # Gradle-made POMs name an AAR now as type aar, now as jar: pin both.
    pinned = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     f'<type>{t}</type></dependency>' for (g, a), v in sorted(pins.items()) for t in ('jar', 'aar'))
    body = ''.join(dep_xml(d, props) for d in main) + ''.join(dep_xml(d, props, 'test') for d in test)
    return write_pom('pom.xml', pom_text(body, pinned + ''.join(dep_xml(d, props) for d in mgmt)))


NODE = re.compile(r'^[|+\\\- ]*([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):(?:[\w.\-]+:)?([\w.\-]+):(compile|runtime|test|provided|system)')


def asked_versions(tree):
    """Every (group, artifact) -> versions asked for anywhere in a verbose tree (or Maven's conflict message)."""
    asked = {}
    scoped = r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom|bundle):(?:[\w\-]+:)?([\w.\-]+):(?:compile|runtime|test|provided|system)'
    ranged = r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom|bundle):\[([\w.\-]+)'
    for line in tree.splitlines():
        for pattern in (scoped, ranged):
            for m in re.finditer(pattern, line):
                asked.setdefault((m.group(1), m.group(2)), set()).add(m.group(3))
        for m in re.finditer(r'([\w.\-]+):([\w.\-]+):(?:jar|aar|pom|bundle):.*?(?:omitted for conflict with|version managed from) \[?([\w.\-]+)', line):
            asked.setdefault((m.group(1), m.group(2)), set()).add(m.group(3))
    return asked


def packaging(g, a, v):
    pom = os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')
    if os.path.exists(pom):
        m = re.search(r'<packaging>(\w+)</packaging>', open(pom, encoding='utf-8', errors='replace').read())
        if m:
            return m.group(1)
    return 'jar'


def libraries(props):
    root = ET.parse(os.path.join(ROOT, 'pom.xml')).getroot()
    main, mgmt = profile_deps(root, 'android-libs')
    test, tmgmt = profile_deps(root, 'android-test-libs')
    mgmt = mgmt + tmgmt
    fixed = {(d.findtext('m:groupId', namespaces=POM_NS), d.findtext('m:artifactId', namespaces=POM_NS))
             for d in mgmt}
    pins = {}
    out = os.path.join(STATE, 'resolve', 'tree.txt')
    for round_ in range(15):
        pom = resolve_pom(main, test, mgmt, pins, props)
        if os.path.exists(out):
            os.remove(out)
        # Ranges that clash make Maven give up before it writes a tree; the clash names the versions asked for.
        err = mvn(pom, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose',
                  '-DoutputFile=' + out, tolerate='Could not resolve version conflict')
        done = os.path.exists(out)
        asked = asked_versions(open(out).read() if done else err)
        for ga, v in pins.items():
            asked.setdefault(ga, set()).add(v)
        new = {}
        for ga, vs in asked.items():
            if ga in fixed:
                continue
            best = None
            for v in vs:
                if v and v[0].isdigit():
                    best = v if best is None else vmax(best, v)
            if best:
                new[ga] = best
        for group, prefix in FAMILIES:
            members = [ga for ga in new if ga[0] == group and ga[1].startswith(prefix)]
            if members:
                top = new[members[0]]
                for ga in members:
                    top = vmax(top, new[ga])
                for ga in members:
                    new[ga] = top
        if new == pins and done:
            break
        pins = new
        log(f'pinning round {round_ + 1}: {len(pins)} libraries')
    else:
        sys.exit('[prepare] the library versions did not settle')
    # The nodes Maven kept, each fetched on its own (no transitives) by the type its file really has.
    nodes = {}
    for line in open(out):
        m = NODE.match(line.rstrip())
        if m and '(' not in line.split(m.group(0))[0]:
            g, a, t, v, s = m.groups()
            if (g, a) not in nodes or s != 'test':
                # A library asked for as jar and as aar is two nodes to Maven: the pin is its one version.
                nodes[(g, a)] = dict(g=g, a=a, v=pins.get((g, a), v), scope='test' if s == 'test' else 'compile')
    nodes.pop(('generated.android', 'resolve'), None)
    for n in nodes.values():
        n['t'] = {'aar': 'aar', 'pom': 'pom'}.get(packaging(n['g'], n['a'], n['v']), 'jar')
    for _ in range(20):
        wanted = [n for n in nodes.values() if n['t'] != 'pom']
        deps = ''.join(f'<dependency><groupId>{n["g"]}</groupId><artifactId>{n["a"]}</artifactId>'
                       f'<version>{n["v"]}</version><type>{n["t"]}</type><exclusions><exclusion>'
                       f'<groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                       for n in wanted)
        flat = write_pom('flat.xml', pom_text(deps))
        listing = os.path.join(STATE, 'resolve', 'list.txt')
        err = mvn(flat, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:list', '-DoutputFile=' + listing,
                  '-DoutputAbsoluteArtifactFilename=true', tolerate='Could not')
        missing = re.findall(r'([\w.\-]+):([\w.\-]+):(jar|aar):([\w.\-]+)(?: \(absent\)| was not found| in )', err)
        if not missing and os.path.exists(listing) and 'ERROR' not in err:
            break
        if not missing:
            sys.stdout.write(err[-4000:])
            sys.exit('[prepare] could not fetch the libraries')
        for g, a, t, _v in missing:
            n = nodes[(g, a)]
            n['t'] = {'jar': 'aar', 'aar': 'pom'}[n['t']]
            log(f'{g}:{a} is no {t}: trying {n["t"]}')
    arts = []
    for line in open(listing):
        m = re.match(r'\s+([\w.\-]+):([\w.\-]+):(jar|aar):([\w.\-]+):\w+:(/\S+)', line)
        if m:
            g, a, t, v, f = m.groups()
            arts.append(dict(g=g, a=a, t=t, v=v, scope=nodes[(g, a)]['scope'], file=f))
    return arts


def publish_jar(g, a, v, src):
    d = os.path.join(M2, *g.split('.'), a, v)
    os.makedirs(d, exist_ok=True)
    shutil.copyfile(src, os.path.join(d, f'{a}-{v}.jar'))
    open(os.path.join(d, f'{a}-{v}.pom'), 'w').write(
        f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>{g}</groupId>'
        f'<artifactId>{a}</artifactId><version>{v}</version></project>')


def unpack_aars(arts):
    aar_root = os.path.join(STATE, 'aar')
    shutil.rmtree(aar_root, ignore_errors=True)
    out = []
    for art in arts:
        if not art['file'].endswith('.aar'):
            out.append(dict(art))
            continue
        name = f"{art['g']}_{art['a']}"
        dest = os.path.join(aar_root, name)
        os.makedirs(dest)
        with zipfile.ZipFile(art['file']) as z:
            names = z.namelist()
            for n in names:
                if n == 'classes.jar' or n == 'AndroidManifest.xml' or n.startswith('res/') or \
                        (n.startswith('libs/') and n.endswith('.jar')):
                    z.extract(n, dest)
        g = 'aar.' + art['g']
        if os.path.exists(os.path.join(dest, 'classes.jar')):
            publish_jar(g, art['a'], art['v'], os.path.join(dest, 'classes.jar'))
            out.append(dict(art, g=g, t='jar'))
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            for j in sorted(os.listdir(libs)):
                a = art['a'] + '-lib-' + re.sub(r'\.jar$', '', j)
                publish_jar(g, a, art['v'], os.path.join(libs, j))
                out.append(dict(art, g=g, a=a, t='jar'))
        if os.path.isdir(os.path.join(dest, 'res')):
            patch_res(os.path.join(dest, 'res'))
    values = os.path.join(aar_root, '_renamed_attrs', 'res', 'values')
    os.makedirs(values)
    open(os.path.join(values, 'attrs.xml'), 'w').write('<resources>\n' + ''.join(
        f'    <attr name="{n}" format="{f}"/>\n' for n, f in sorted(RENAMED.items())) + '</resources>\n')
    return out


def write_generated_pom(name, arts, version):
    deps = ''.join(
        f'<dependency><groupId>{x["g"]}</groupId><artifactId>{x["a"]}</artifactId><version>{x["v"]}</version>'
        f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
        f'</dependency>' for x in arts)
    d = os.path.join(M2, 'generated', 'android', name, version)
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, f'{name}-{version}.pom'), 'w').write(
        f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>generated.android</groupId><artifactId>{name}</artifactId><version>{version}</version>'
        f'<packaging>pom</packaging><dependencies>{deps}</dependencies></project>')


# ---------------------------------------------------------------- AAR resources for aapt 1 / API 29
_public = None
RENAMED = {}  # framework attrs that API 29 lacks, declared again as local ones


def framework_public():
    """Names of the framework's resources (type/name) that API 29 knows."""
    global _public
    if _public is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        _public = {m.group(1) for m in re.finditer(r'spec resource \w+ android:(\w+/[\w.]+): flags=0x(\w+)', out)
                   if int(m.group(2), 16) & 0x40000000}
    return _public


def patch_res(res):
    known = framework_public()
    macros = {}
    for d in os.listdir(res):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([\w.]+)">([^<]*)</macro>', text))
                # A percentage is a fraction to aapt 1: its references follow it.
                for name in re.findall(r'<dimen name="([\w.]+)">[\d.]+%p?</dimen>', text):
                    macros['__dimen/' + name] = name
    for d in list(os.listdir(res)):
        m = re.search(r'-v(\d+)(?:$|-)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            if f.endswith('.xml'):
                patch_xml(os.path.join(res, d, f), d.startswith('values'), known, macros)


def patch_xml(path, is_values, known, macros):
    text = open(path, encoding='utf-8').read()
    orig = text
    for k in sorted(macros, key=len, reverse=True):
        if k.startswith('__dimen/'):
            text = re.sub(r'@dimen/%s\b' % re.escape(macros[k]), '@fraction/' + macros[k], text)
        else:
            text = text.replace('@macro/' + k, macros[k])
    text = re.sub(r'@id/', '@+id/', text) if not is_values else text

    def framework_ok(ref):
        m = re.match(r'\??@?\+?android:(?:(\w+)/)?([\w.]+)', ref)
        if not m:
            return True
        kind, name = m.group(1) or 'attr', m.group(2)
        return f'{kind}/{name}' in known

    def attrs_ok(m):
        name, value = m.group(1), m.group(2)
        if name.startswith('android:') and not framework_ok('android:attr/' + name[8:]):
            return ''
        if 'android:' in value and value.lstrip().startswith(('@android:', '?android:', '@+android:')) \
                and not framework_ok(value.strip()):
            return ''
        return m.group(0)

    if is_values:
        text = re.sub(r'\s*<macro name="[\w.]+">[^<]*</macro>', '', text)
        text = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([\w.]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([\w.]+)">([\d.]+%p?)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)

        def styleable(m):
            body = m.group(2)

            def one(a):
                name = re.search(r'name="([\w:.]+)"', a.group(1)).group(1)
                if name.startswith('android:'):
                    if framework_ok('android:attr/' + name[8:]):
                        return f'<attr name="{name}"/>'
                    fmt = re.search(r'format="([^"]*)"', a.group(1))
                    RENAMED.setdefault('android_' + name[8:], fmt.group(1) if fmt else 'float')
                    return f'<attr name="android_{name[8:]}"/>'
                return a.group(0)
            body = re.sub(r'<attr\s+([^>]*?)/>', one, body)
            return m.group(1) + body + m.group(3)
        text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)

        def item(m):
            name, value = m.group(1), m.group(2)
            if name.startswith('android:') and not framework_ok('android:attr/' + name[8:]):
                return ''
            v = value.strip()
            if v.startswith(('@android:', '?android:', '?attr/android:')) and not framework_ok(v.replace('?attr/', '?')):
                return ''
            return m.group(0)
        text = re.sub(r'<item name="([\w:.]+)"[^>]*>(.*?)</item>', item, text, flags=re.S)

        def style(m):
            parent = m.group(2)
            if parent.startswith(('@android:', 'android:')) and not framework_ok(
                    parent if parent.startswith('@') else '@' + parent.replace('android:', 'android:style/', 1)):
                return m.group(1)
            return m.group(0)
        text = re.sub(r'(<style name="[\w.]+")\s+parent="([^"]+)"', style, text)
        text = re.sub(r'android:lStar', 'android_lStar', text)
    else:
        text = re.sub(r'\s(android:\w+)="([^"]*)"', lambda m: attrs_ok(m) and ' ' + m.group(0).strip(), text)
    if text != orig:
        open(path, 'w', encoding='utf-8').write(text)


# ---------------------------------------------------------------- resources, R, Robolectric's config
ANDROID_NAME = '{http://schemas.android.com/apk/res/android}name'


def merged_manifest(libs):
    app = open(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    extra = []
    providers = {}
    for lib in libs:
        mf = os.path.join(STATE, 'aar', lib, 'AndroidManifest.xml')
        if os.path.exists(mf):
            tree = ET.fromstring(open(mf, encoding='utf-8').read())
            # Activities, the providers that Android starts with the app (library initialisers), services,
            # receivers and the application's meta-data; one provider or service that several libraries
            # declare (androidx.startup's, Firebase's component discovery) gets all their children.
            app_meta = [m for a in tree.iter('application') for m in a.findall('meta-data')]
            parts = [p for tag in ('activity', 'provider', 'service', 'receiver') for p in tree.iter(tag)]
            for act in parts + app_meta:
                text = ET.tostring(act, encoding='unicode')
                if 'android.intent.category.LAUNCHER' in text:
                    continue
                if act.tag in ('provider', 'service', 'receiver'):
                    name = act.get(ANDROID_NAME)
                    if name in providers:
                        providers[name].extend(list(act))
                        continue
                    providers[name] = act
                    continue
                text = re.sub(r'\s+xmlns:\w+="[^"]*"', '', text)
                text = text.replace('${applicationId}', PACKAGE)
                extra.append(re.sub(r'\s+tools:\w+="[^"]*"', '', text))
    for prov in providers.values():
        text = re.sub(r'\s+xmlns:\w+="[^"]*"', '', ET.tostring(prov, encoding='unicode'))
        extra.append(re.sub(r'\s+tools:\w+="[^"]*"', '', text.replace('${applicationId}', PACKAGE)))
    text = app.replace('</application>', '\n'.join(extra) + '\n    </application>')
    path = os.path.join(STATE, 'AndroidManifest.xml')
    open(path, 'w', encoding='utf-8').write(text)
    return path


def lib_packages(libs):
    pkgs = set()
    for lib in libs:
        mf = os.path.join(STATE, 'aar', lib, 'AndroidManifest.xml')
        if os.path.exists(mf):
            m = re.search(r'package="([\w.]+)"', open(mf, encoding='utf-8').read())
            if m and m.group(1) != PACKAGE:
                pkgs.add(m.group(1))
    return sorted(pkgs)


# aapt's default, with which --ignore-assets would otherwise be replaced.
AAPT_IGNORE = '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~'


def navigation_as_xml():
    """aapt 1 knows no res/navigation: its graphs are handed over as res/xml (NavInflater reads any XML
    resource), and resources() names them in R.navigation too. Returns the graphs' names."""
    src = os.path.join(ROOT, 'src/main/res/navigation')
    dest = os.path.join(STATE, 'navigation', 'xml')
    shutil.rmtree(os.path.dirname(dest), ignore_errors=True)
    if not os.path.isdir(src):
        return []
    shutil.copytree(src, dest)
    return sorted(f[:-4] for f in os.listdir(src) if f.endswith('.xml'))


def resources(libs):
    manifest = merged_manifest(libs)
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--no-crunch', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(ROOT, 'src/main/res')]
    graphs = navigation_as_xml()
    if graphs:
        cmd += ['--ignore-assets', AAPT_IGNORE + ':<dir>navigation', '-S', os.path.join(STATE, 'navigation')]
    for lib in libs:
        res = os.path.join(STATE, 'aar', lib, 'res')
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(STATE, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stdout.write(r.stderr[-8000:])
        sys.exit('[prepare] aapt failed')
    rjava = os.path.join(gen, *PACKAGE.split('.'), 'R.java')
    text = open(rjava).read()
    if graphs:
        # R.navigation.x names the graph that aapt filed as R.xml.x.
        xml = re.search(r'class xml \{([^}]*)\}', text).group(1)
        ids = ''.join('        public static final int %s=%s;\n' % (g, re.search(r' %s=(0x\w+);' % g, xml).group(1))
                      for g in graphs)
        text = text[:text.rindex('}')] + f'    public static final class navigation {{\n{ids}    }}\n}}\n'
    kinds = re.findall(r'public static final class (\w+) \{', text)
    text = text.replace('public static final class', 'public static class')
    open(rjava, 'w').write(text)
    for pkg in lib_packages(libs) + MODULE_PACKAGES:
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        inner = ''.join(f'    public static class {k} extends {PACKAGE}.R.{k} {{}}\n' for k in kinds)
        open(os.path.join(d, 'R.java'), 'w').write(
            f'/* Generated by tools/prepare.py: the library\'s ids are the app\'s. */\npackage {pkg};\n\n'
            f'public final class R {{\n{inner}}}\n')
    cfg = os.path.join(STATE, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    os.makedirs(assets if os.path.isdir(assets) else os.path.join(STATE, 'assets'), exist_ok=True)
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={manifest}\n'
        f'android_merged_assets={assets if os.path.isdir(assets) else os.path.join(STATE, "assets")}\n'
        f'android_resource_apk={os.path.join(STATE, "resources.ap_")}\n'
        f'android_custom_package={PACKAGE}\n')


# ---------------------------------------------------------------- sources
def mirror_sources():
    src = os.path.join(ROOT, 'src/main/java')
    dest = os.path.join(TARGET, 'sources', 'main')
    left = set()
    lo = os.path.join(ROOT, 'tools', 'left-out.txt')
    if os.path.exists(lo):
        left = {l.strip() for l in open(lo) if l.strip() and not l.startswith('#')}
    shutil.rmtree(dest, ignore_errors=True)
    # Classes of files since left out must not linger where kotlinc and javac look for classes.
    for d in ('classes', 'test-classes', 'kaptStubs', 'generated-sources/kapt', 'kaptIncData'):
        shutil.rmtree(os.path.join(TARGET, d), ignore_errors=True)
    n = 0
    for d, _dirs, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in left:
                continue
            out = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(os.path.join(d, f), out)
            n += 1
    stubs = os.path.join(ROOT, 'stubs')
    if os.path.isdir(stubs):
        for d, _dirs, files in os.walk(stubs):
            if os.path.relpath(d, stubs).split(os.sep)[0] == 'server':
                continue  # the replacement server is test code (see pom.xml)
            for f in files:
                if f.endswith(('.kt', '.java')):
                    rel = os.path.relpath(os.path.join(d, f), stubs)
                    out = os.path.join(dest, rel)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    os.symlink(os.path.join(d, f), out)
                    n += 1
    log(f'{n} source files in the build, {len(left)} left out')


def main():
    os.makedirs(STATE, exist_ok=True)
    h = hashlib.sha256()
    for p in ['pom.xml'] + sorted('tools/' + f for f in os.listdir(os.path.join(ROOT, 'tools'))
                                  if f.endswith('.py')):
        h.update(open(os.path.join(ROOT, p), 'rb').read())
    stamp_file = os.path.join(STATE, 'libs.json')
    state = json.load(open(stamp_file)) if os.path.exists(stamp_file) else {}
    props = dict(re.findall(r'<([\w.]+)>([^<]*)</\1>', open(os.path.join(ROOT, 'pom.xml')).read().split('</properties>')[0]))
    # The generated poms' version is the stamp, so that checkouts with other libraries don't share them.
    version = h.hexdigest()[:12]
    generated = os.path.join(M2, 'generated', 'android', 'main-libs', version, f'main-libs-{version}.pom')
    if state.get('stamp') != h.hexdigest() or not os.path.exists(generated):
        log('resolving the Android libraries')
        arts = unpack_aars(libraries(props))
        write_generated_pom('main-libs', [a for a in arts if a['scope'] == 'compile'], version)
        write_generated_pom('test-libs', [a for a in arts if a['scope'] == 'test'], version)
        libs = sorted(os.listdir(os.path.join(STATE, 'aar')))
        state = dict(stamp=h.hexdigest(), libs=libs)
        json.dump(state, open(stamp_file, 'w'))
        log(f'{len(arts)} library jars, {len(libs)} AARs')
    os.makedirs(os.path.join(ROOT, '.mvn'), exist_ok=True)
    open(os.path.join(ROOT, '.mvn', 'maven.config'), 'w').write(f'-Dgenerated.libs={version}\n')
    resources(state['libs'])
    mirror_sources()


if __name__ == '__main__':
    main()
