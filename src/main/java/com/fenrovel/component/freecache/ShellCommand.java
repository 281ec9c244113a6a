/*
 * Runs commands in a child sh or su process by writing them to its standard input followed by
 * exit, then returns the shell's exit code.
 */
package com.fenrovel.component.freecache;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
class ShellCommand {
	private static Logger logger = LoggerFactory.getLogger(ShellCommand.class);
	private DataInputStream stdout;
	private DataOutputStream stdin;

	enum UserTypeForRunCommandInShell {
		ROOT, NONROOT
	};

	private ShellCommand() {
		try {
			if (stdin != null)
				stdin.close();

			if (stdout != null)
				stdout.close();
			ProcessBuilder shellBuilder = new ProcessBuilder();
			Process shellProcess = shellBuilder.command("sh").redirectErrorStream(true).start();
			stdin = new DataOutputStream(shellProcess.getOutputStream());
			stdout = new DataInputStream(shellProcess.getInputStream());
		} catch (IOException e) {
			logger.warn("", e);
		}
	}

	private static int runCommand(UserTypeForRunCommandInShell type, String... ss) {
		// 255 remains when the shell could not start or waiting was interrupted; a
		// NumberFormatException gives -1.
		int exit_value = 255;
		Process shellProcess = null;
		try {
			String command = type == UserTypeForRunCommandInShell.NONROOT ? "sh" : "su";
			ProcessBuilder shellBuilder = new ProcessBuilder();
			shellProcess = shellBuilder.command(command).redirectErrorStream(true).start();
			DataOutputStream stdin = new DataOutputStream(shellProcess.getOutputStream());
			for (String cmd : ss) {
				// Each command is newline-terminated so the shell runs them in order. The trailing
				// exit ends the shell, so waitFor returns the status of the last command run.
				stdin.writeBytes(cmd + "\n");
			}
			stdin.writeBytes("exit\n");
			stdin.flush();
			exit_value = shellProcess.waitFor();
		} catch (NumberFormatException e) {
			exit_value = -1;
			logger.warn("", e);
		} catch (IOException e) {
			logger.warn("", e);
		} catch (Exception e) {
			logger.warn("", e);
		} finally {
			// The child is destroyed on every path; after a normal waitFor it has already ended.
			if (shellProcess != null)
				shellProcess.destroy();
		}
		return exit_value;
	}

	static int runAsRoot(String... ss) {
		return runCommand(UserTypeForRunCommandInShell.ROOT, ss);
	}
}
