package com.selratra.android_monster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the game with the script named by -Dscript=FILE, one step a line (wait SECONDS,
 * tap X Y, drag X1 Y1 X2 Y2, back, dump), printing what each dump shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void run() throws Exception {
		GameDriver game = new GameDriver();
		// Without -Dscript the property is null and Paths.get throws.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String shown = game.step(line);
			// Only dump steps get a header line; other steps print their output unchanged.
			System.out.print(line.trim().equals("dump") ? "== " + line.trim() + "\n" + shown : shown);
		}
	}
}
