#!/usr/bin/env python3
"""Writes the prepackaged cities database (asset luascripts/cities_new.sqlite) that GeoDb opens
with createFromAsset: the tables, indices and identity row of GeoDb_Impl.createAllTables, read
from that file so the two can't drift apart, at its schema version, with the provinces, cities,
zones and microzones of the backend stand-in's data set, so that the app finds offline the places
that the backend serves.
Usage: make-cities-db.py <GeoDb_Impl.kt> <out.sqlite> <data.json>"""
import json
import re
import sqlite3
import sys
import os

impl, out, data = sys.argv[1], sys.argv[2], json.load(open(sys.argv[3], encoding="utf-8"))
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
counties = {c["id"]: c["name"] for c in data["counties"]}
rows = {
    "Country": [(data["nation"], "Luxembourg", 1, "luxembourg", None)],
    "Region": [("1", "Luxembourg", data["nation"], "1", "luxembourg", 1, None)],
    "Province": [(str(i), name, "1", 1, 0, None) for i, name in counties.items()],
    # A city is its canton's chief town when it has the canton's name; numzone counts its zones.
    "City": [(c["id"], c["name"], str(c["county"]), sum(z["cityId"] == c["id"] for z in data["zones"]), None,
              int(c["name"] == counties[c["county"]]), 0, 3, None, n) for n, c in enumerate(data["cities"], 1)],
    "Zone": [(z["id"], z["name"], z["cityId"], 0, None, 1, 0) for z in data["zones"]],
    "Microzone": [(m["name"], m["id"], m["zoneId"], next(z["cityId"] for z in data["zones"] if z["id"] == m["zoneId"]),
                   0, None, 1, None) for m in data["microzones"]],
    "Version": [(1, "1")],
    "Maps": [(1, "1", "mivenia", 0)],
}
for table, values in rows.items():
    marks = ",".join("?" * len(values[0]))
    db.executemany(f"INSERT INTO `{table}` VALUES ({marks})", values)
db.execute(f"PRAGMA user_version = {version}")
db.commit()
db.close()
