#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ defines, pinned to the number
that com.selrorix.R gives it, so that aapt keeps the code's numbers. Run it after adding resources."""
import os, re, sys
import xml.etree.ElementTree as ET

top = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(top, 'src/main/res')
r_java = open(os.path.join(top, 'src/main/java/com/selrorix/R.java')).read()

numbers = {}
for block in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', r_java, re.S):
    for name, value in re.findall(r'public static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);', block.group(2)):
        numbers[(block.group(1), name)] = int(value, 0)

defined = set()
layout_ids = set()
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        if kind != 'values':
            defined.add((kind, f.split('.')[0]))
            for m in re.finditer(r'@\+id/(\w+)', open(os.path.join(res, folder, f), errors='ignore').read()):
                layout_ids.add(m.group(1))
            continue
        if f in ('public.xml', 'ids.xml'):
            continue
        for e in ET.parse(os.path.join(res, folder, f)).getroot():
            kind_of = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(e.tag, e.tag)
            if e.tag == 'item':
                kind_of = e.get('type')
            if e.tag == 'declare-styleable':
                for a in e.iter('attr'):
                    if a.get('format') or len(a):
                        defined.add(('attr', a.get('name')))
                continue
            if kind_of:
                defined.add((kind_of, e.get('name').replace('.', '_')))

defined |= {('id', i) for i in layout_ids}
ids = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by tools/public_xml.py: the ids that layouts name. -->', '<resources>']
ids += ['    <item type="id" name="%s"/>' % i for i in sorted(layout_ids)]
open(os.path.join(res, 'values/ids.xml'), 'w').write('\n'.join(ids + ['</resources>']) + '\n')

names = {}
for folder in os.listdir(res):
    if folder.startswith('values'):
        for f in os.listdir(os.path.join(res, folder)):
            if f not in ('public.xml', 'ids.xml'):
                for e in ET.parse(os.path.join(res, folder, f)).getroot():
                    if e.get('name'):
                        names[e.get('name').replace('.', '_')] = e.get('name')

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by tools/public_xml.py: the numbers of com.selrorix.R. -->', '<resources>']
missing = []
for kind, name in sorted(defined):
    if (kind, name) not in numbers:
        missing.append('%s/%s' % (kind, name))
        continue
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, names.get(name, name) if kind == 'style' else name, numbers[(kind, name)]))
lines.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
if missing:
    sys.exit('not in R: ' + ', '.join(missing))
