#!/usr/bin/env python3
"""Pins the ids of the given R classes for aapt.

Reads every given R class (R.java files under src/main/java) and the resources
that exist under src/main/res, and writes OUT/values/public.xml (one line for each
existing resource whose name a given R holds, with that R's id) and
OUT/values/ids.xml (every id name of the given R classes).
Usage: gen_public.py SRC_JAVA RES OUT
"""
import os, re, sys

src, res, out = sys.argv[1:4]
given = {}
for root, _, files in os.walk(src):
	for f in files:
		if f != 'R.java':
			continue
		kind = None
		for line in open(os.path.join(root, f), encoding='utf-8'):
			m = re.search(r'static final class (\w+)', line)
			if m:
				kind = m.group(1)
				continue
			if kind == 'styleable':
				continue
			for name, val in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
				given[(kind, name)] = '0x%08x' % int(val, 0)

FILE_TYPES = ('anim', 'animator', 'drawable', 'layout', 'menu', 'raw', 'xml', 'mipmap', 'color', 'font')
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
		'integer': 'integer', 'string-array': 'array', 'integer-array': 'array', 'array': 'array',
		'attr': 'attr', 'declare-styleable': None, 'plurals': 'plurals', 'drawable': 'drawable'}
defined = set()
for d in os.listdir(res):
	path = os.path.join(res, d)
	kind = d.split('-')[0]
	if kind == 'values':
		for f in os.listdir(path):
			text = open(os.path.join(path, f), encoding='utf-8').read()
			for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.]+)"', text):
				if tag == 'item':
					continue
				t = VALUE_TAGS.get(tag)
				if t:
					defined.add((t, name.replace('.', '_')))
			for t, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
				defined.add((t, name))
			for name in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text):
				defined.add((name[1], name[0]))
	elif kind in FILE_TYPES:
		for f in os.listdir(path):
			defined.add((kind, f.split('.')[0]))

ids = sorted(n for (k, n) in given if k == 'id')
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as o:
	o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for n in ids:
		o.write('\t<item type="id" name="%s"/>\n' % n)
	o.write('</resources>\n')
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as o:
	o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for (k, n), v in sorted(given.items(), key=lambda e: int(e[1], 16)):
		if k == 'id' or (k, n) in defined:
			o.write('\t<public type="%s" name="%s" id="%s"/>\n' % (k, n, v))
	o.write('</resources>\n')
