#!/usr/bin/env python3
"""Makes the placeholder art that the sources name: a small solid-colour PNG for each
R.drawable name and the launcher icons, and a short plain tone (.wav) for each R.raw name.
Colours and pitches come from the names, so each animal differs; play is green, pause red.
Run from the project's root: python3 tools/placeholders.py"""
import pathlib, re, struct, wave, zlib, colorsys, math

SRC = pathlib.Path("src/main/java")
RES = pathlib.Path("src/main/res")
FIXED = {"play": (46, 125, 50), "pause": (198, 40, 40)}


def names(kind):
    text = "".join(p.read_text() for p in SRC.rglob("*.java"))
    return sorted(set(re.findall(r"R\.%s\.(\w+)" % kind, text)))


def colour(name):
    if name in FIXED:
        return FIXED[name]
    h = zlib.crc32(name.encode())
    r, g, b = colorsys.hsv_to_rgb((h % 360) / 360, 0.45 + (h >> 9) % 40 / 100, 0.55 + (h >> 17) % 35 / 100)
    return int(r * 255), int(g * 255), int(b * 255)


def png(path, rgb, size=48):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))
    path.write_bytes(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                     + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def tone(path, name, rate=8000, seconds=0.3):
    pitch = 220 + zlib.crc32(name.encode()) % 660
    frames = bytes(int(128 + 60 * math.sin(2 * math.pi * pitch * i / rate)) for i in range(int(rate * seconds)))
    with wave.open(str(path), "wb") as out:
        out.setnchannels(1)
        out.setsampwidth(1)
        out.setframerate(rate)
        out.writeframes(frames)


for folder in ("drawable", "raw", "mipmap-mdpi"):
    (RES / folder).mkdir(parents=True, exist_ok=True)
for name in names("drawable"):
    png(RES / "drawable" / (name + ".png"), colour(name))
for name in ("ic_launcher", "ic_launcher_round"):
    png(RES / "mipmap-mdpi" / (name + ".png"), (255, 152, 0))
for name in names("raw"):
    tone(RES / "raw" / (name + ".wav"), name)
