#!/usr/bin/env python3
"""Rewrites the README's list of the stand-ins in stubs/, one line a package."""
import collections, os, re
groups = collections.defaultdict(list)
for root, _, files in os.walk('stubs'):
    for f in files:
        if f.endswith('.java'):
            groups[os.path.relpath(root, 'stubs').replace(os.sep, '.')].append(f[:-5])
lines = [f'- `{p}`: {", ".join(sorted(c))}' for p, c in sorted(groups.items())]
readme = open('README.md').read()
start, end = '<!-- stubs -->', '<!-- /stubs -->'
readme = re.sub(re.escape(start) + '.*?' + re.escape(end), start + '\n' + '\n'.join(lines) + '\n' + end, readme, flags=re.S)
open('README.md', 'w').write(readme)
