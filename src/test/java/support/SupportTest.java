/*
 * Exercises the support tools that build the files the exam reads: the question bank, parsed from
 * a text file, and the users file, whose entries Main must then accept at login. Helpers write
 * text files with their parent folders, read serialized objects until end of stream, and capture
 * what a task prints to System.out.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import model.Question;
import model.User;
import org.junit.Test;
import sample.Main;

public class SupportTest {

	private static void write(String fileName, String text) throws Exception{
		// Parent folders are created first because the fixed paths may not exist yet.
		new File(fileName).getParentFile().mkdirs();
		Files.write(Paths.get(fileName), text.getBytes("UTF-8"));
	}

	private static ArrayList<Object> readAll(String fileName) throws Exception{
		ArrayList<Object> objects=new ArrayList<Object>();
		ObjectInputStream ois=new ObjectInputStream(new FileInputStream(fileName));
		try{
			// Like the exam's reader, stops only at end of stream.
			while(true){
				objects.add(ois.readObject());
			}
		}catch(EOFException eof){
			ois.close();
		}
		return objects;
	}

	public static String output(Runnable job){
		PrintStream old=System.out;
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try{
			job.run();
		}finally{
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void mainBuildsTheQuestionBankFromTheTextFile() throws Exception{
		// Covers a two-line question text, an image tag, padded options, blank lines between
		// questions and a last question with no ANSWER line.
		write(Support.path1, "SUBJECT: MATH\nTYPE: MCQ\nQUESTION: First line\nsecond line\n<img:fig.png>\n"
				+ "A.   padded  \nB. kept \nANSWER: A\n\n\n\nQUESTION: Last\nA. x\nB. y");
		new File(Support.path2).getParentFile().mkdirs();
		Support.main(new String[0]);
		ArrayList<Object> questions=readAll(Support.path2);
		assertEquals(2, questions.size());
		Question first=(Question)questions.get(0);
		// Ids are the subject plus a running number: MATH1, then MATH2.
		assertEquals("MATH1", first.getQuestionID());
		assertEquals("First line\nsecond line", first.getQuestionText());
		// Option letters and surrounding spaces are stripped: "A.   padded  " gives padded.
		assertEquals(Arrays.asList("padded", "kept"), first.getQuestionOptions());
		assertEquals(Arrays.asList("fig.png"), first.getImagesList());
		Question last=(Question)questions.get(1);
		assertEquals("MATH2", last.getQuestionID());
		assertEquals("Last", last.getQuestionText());
		assertEquals(Arrays.asList("x", "y"), last.getQuestionOptions());
		assertNull(last.getImagesList());

		// With the text file gone, a second run still leaves the two-question bank in place.
		new File(Support.path1).delete();
		Support.main(new String[0]);
		assertEquals(2, readAll(Support.path2).size());
	}

	private static void assertMainLogsIn(String usersFile, String userName, String password) throws Exception{
		User user=(User)readAll(usersFile).get(0);
		assertEquals(userName, user.getUserName());
		// The users map holds each entry as the hash, two colons, then the password field, so the
		// login below checks the entry in that form.
		Main.sam.users.put(user.getUserName(), user.getHash()+"::"+user.getPassword());
		Main.sam.userNameField.setText(userName);
		Main.sam.passwordField.setText(password);
		assertEquals(0, Main.sam.loginAction(null));
	}

	@Test
	public void createPasswordsFileMakesUsersThatMainLogsIn() throws Exception{
		write("src/main/resources/sample/users.pwd", "T000001:secret1\n");
		Support.createPasswordsFile();
		assertMainLogsIn("src/main/resources/sample/people.pwd", "T000001", "secret1");
	}

	@Test
	public void usersFileToolsWorkAtTheirFixedPaths() throws Exception{
		write("C:/Test/users.pwd", "U000001:pw1\n");
		Support.writeUsersFile();
		assertMainLogsIn("C:/Test/people.pwd", "U000001", "pw1");
		Files.copy(Paths.get("C:/Test/people.pwd"), Paths.get("C:/people.pwd"), StandardCopyOption.REPLACE_EXISTING);
		// The printed user line must show the name followed by the fixed hash prefix.
		assertTrue(output(Support::readUsersFile).contains("User : U000001::$2a$12$"));
	}

	@Test
	public void smallMainsPrint(){
		String shuffled=output(() -> display.Test.main(new String[0]));
		// display.Test must print eleven lines, including 1 and 10.
		assertEquals(11, shuffled.trim().split("\n").length);
		assertTrue(shuffled.contains("1") && shuffled.contains("10"));
		assertTrue(output(() -> LatexCheck.main(new String[0])).startsWith("TEXT : f(x)=\\left{"));
	}
}
