#!/usr/bin/env python3
"""Writes the prepackaged cities database (asset luascripts/cities_new.sqlite) that GeoDb opens
with createFromAsset: the tables, indices and identity row of GeoDb_Impl.createAllTables, read
from that file so the two can't drift apart, at its schema version, with a few rows.
Usage: make-cities-db.py <GeoDb_Impl.kt> <out.sqlite>"""
import re
import sqlite3
import sys
import os

impl, out = sys.argv[1], sys.argv[2]
text = open(impl, encoding="utf-8").read()
body = text[text.index("fun createAllTables"):text.index("fun dropAllTables")]
statements = re.findall(r'db\.execSQL\("((?:[^"\\]|\\.)*)"\)', body)
version = int(re.search(r"RoomOpenHelper\.Delegate\((\d+)\)", text).group(1))

os.makedirs(os.path.dirname(out), exist_ok=True)
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.execute("PRAGMA page_size = 1024")
for sql in statements:
    db.execute(sql)
rows = {
    "Country": [("LU", "Luxembourg", 1, "luxembourg", None)],
    "Region": [("LU1", "Luxembourg", "LU", "1", "luxembourg", 1, None)],
    "Province": [("LUX", "Luxembourg", "LU1", 1, 0, None)],
    "City": [
        (1, "Luxembourg", "LUX", 2, None, 1, 0, 3, None, 1),
        (2, "Esch-sur-Alzette", "LUX", 0, None, 0, 0, 3, None, 2),
        (3, "Differdange", "LUX", 0, None, 0, 1, 3, None, 3),
    ],
    "Zone": [(10, "Centre", 1, 0, None, 1, 1), (11, "Gare", 1, 0, None, 1, 2)],
    "Version": [(1, "1")],
    "Maps": [(1, "1", "mivenia", 0)],
}
for table, values in rows.items():
    marks = ",".join("?" * len(values[0]))
    db.executemany(f"INSERT INTO `{table}` VALUES ({marks})", values)
db.execute(f"PRAGMA user_version = {version}")
db.commit()
db.close()
