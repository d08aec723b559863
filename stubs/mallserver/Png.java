/*
 * Picks a palette colour by a name's hash and encodes a 48×48 PNG filled with it: each RGB row
 * follows filter byte 0, all deflated into one IDAT chunk, every chunk CRC32-checked.
 */
package mallserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The pictures the seed data names: one small solid PNG each, its colour taken from the name. */
final class Png {

	private static final int SIZE = 48;

	private Png() {
	}

	/** Light, distinct colours, so pictures look apart and text over them stays readable. */
	private static final int[] PALETTE = {0xf4a6a6, 0xf6c88f, 0xf3e39a, 0xbfe3a0, 0x9fd9c8, 0x9cc8ee,
			0xb7b3ec, 0xe3b0e0, 0xd9c2a7, 0xc9d3db, 0xa8e0ee, 0xf0b8c8};

	static int colourOf(String name) {
		return PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length];
	}

	static byte[] solid(int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
			for (int y = 0; y < SIZE; y++) {
				deflate.write(0);
				for (int x = 0; x < SIZE; x++) {
					deflate.write(rgb >> 16);
					deflate.write(rgb >> 8);
					deflate.write(rgb);
				}
			}
			deflate.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(SIZE);
			h.writeInt(SIZE);
			h.write(new byte[] {8, 2, 0, 0, 0});
			chunk(png, "IHDR", header.toByteArray());
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		out.writeInt(body.length);
		byte[] name = type.getBytes("US-ASCII");
		out.write(name);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(body);
		out.writeInt((int) crc.getValue());
	}
}
