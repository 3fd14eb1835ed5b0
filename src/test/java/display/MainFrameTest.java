/*
 * Drives the exam window end to end: logs in through Main, clicks options, forces a clock tick,
 * stores answers and reads them back with Support. One test breaks the fifth answer folder to
 * check that the others are still written, and one runs this class's main in a child process to
 * see the clock end the exam on its own.
 */
package display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import model.Config;
import org.junit.Test;
import plugins.Listeners;
import sample.Main;
import support.Support;
import support.SupportTest;

public class MainFrameTest {
	Config conf=new Config();
	/**
	 * The four configured answer folders; the fifth lives under user.home, which each test points
	 * at a fresh temp directory.
	 */
	String[] folders={conf.getAnswersLocation(), conf.getAnswersLocation2(), conf.getAnswersLocation3(), conf.getAnswersLocation4()};

	/**
	 * Finds a button by question id in its name and letter in its action command, then clicks it
	 * as a user would.
	 */
	private void click(MainFrame frame, String questionID, String letter){
		for(Component c : new Listeners().returnAllComponents(frame.getContentPane(), new ArrayList<Component>())){
			if(questionID.equals(c.getName())&&letter.equals(((AbstractButton)c).getActionCommand())){
				((AbstractButton)c).doClick();
			}
		}
	}

	@Test
	public void examRecordsTheChoicesAndStoresThemAtTimeOut() throws Exception{
		String home=Files.createTempDirectory("home").toString();
		System.setProperty("user.home", home);
		// Files from earlier runs are deleted so the checks below pass only on what this run
		// writes.
		for(String folder : folders){
			File[] earlier=new File(folder).listFiles();
			for(int i=0;earlier!=null&&i<earlier.length;i++){
				earlier[i].delete();
			}
		}
		Main.sam.userNameField.setText("S000001");
		Main.sam.passwordField.setText("maple42");
		assertEquals(0, Main.sam.loginAction(null));
		assertEquals(0, Main.sam.subjectPasswordEntered("WRONG"));
		// A wrong subject password gives 0 and the right one 2 before any answers exist; the end
		// of the test expects 1 once answer files are stored.
		assertEquals(2, Main.sam.subjectPasswordEntered(conf.getSubjPassword()));

		MainFrame frame=new MainFrame(Main.sam.subjName, Main.userID);
		click(frame, "MATH1", "A");
		click(frame, "MATH3", "C");
		// Re-answering MATH1 must replace A with B but keep MATH1 ahead of MATH3 in the stored
		// file.
		click(frame, "MATH1", "B");
		MainFrame.dateAndTimeLabel.actionPerformed(null);
		// Accepts 60:0 or 59:ss so a second passing between building the frame and the tick does
		// not fail the test.
		assertTrue(MainFrame.timeLeftLabel.getText(), MainFrame.timeLeftLabel.getText().matches("Time left: (60:0|59:\\d+)"));
		MainFrame.storeAnswers();
		frame.dispose();

		File[] stored={new File(folders[0], "S000001_MATH"), new File(folders[1], "S000001_MATH"), new File(folders[2], "S000001_MATH"),
				new File(folders[3], "S000001_MATH"), new File(home+"/.gnome2/.gnome/"+conf.getDate(), "S000001_MATH")};
		// All five copies must be byte-identical to the first.
		for(File file : stored){
			assertArrayEquals(Files.readAllBytes(stored[0].toPath()), Files.readAllBytes(file.toPath()));
		}
		new File("C:/Users/jdoe/Desktop").mkdirs();
		Files.copy(stored[0].toPath(), Paths.get("C:/Users/jdoe/Desktop/S000001_MATH"), StandardCopyOption.REPLACE_EXISTING);
		String listed=SupportTest.output(Support::readAnswers);
		assertTrue(listed, listed.matches("Answer : S000001,MATH1,B,[^\n]+,localhost\nAnswer : S000001,MATH3,C,[^\n]+,localhost\nend of file reached\n"));
		assertEquals(1, Main.sam.subjectPasswordEntered(conf.getSubjPassword()));
	}

	@Test
	public void storeAnswersWritesTheOtherFoldersWhenOneFails() throws Exception{
		File home=Files.createTempDirectory("home").toFile();
		// A plain file named .gnome2 makes creating the fifth folder fail.
		new File(home, ".gnome2").createNewFile();
		System.setProperty("user.home", home.toString());
		MainFrame.userID="S000009";
		MainFrame.subject="MATH";
		String out=SupportTest.output(MainFrame::storeAnswers);
		assertTrue(out.contains(" in storeAnswers"));
		for(String folder : folders){
			assertTrue(new File(folder, "S000009_MATH").exists());
		}
	}

	/**
	 * Run by the test below in its own process: an exam whose clock is already 5 seconds past its end.
	 */
	public static void main(String[] args){
		new MainFrame("MATH", "S000007");
		// Backdating the start by the duration plus 5 seconds makes the first tick land past zero;
		// the duration is read as seconds.
		MainFrame.dateAndTimeLabel.startTime=new Date(System.currentTimeMillis()-(Integer.parseInt(MainFrame.conf.getExamDuration())+5)*1000L);
	}

	@Test
	public void clockEndsTheExamWhenATickSkipsZero() throws Exception{
		File dir=Files.createTempDirectory("exam").toFile();
		// A child JVM with its own working directory and user.home keeps its exit and its files
		// away from this process.
		Process exam=new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").toString(), "-Duser.home="+dir,
				"-cp", System.getProperty("java.class.path"), MainFrameTest.class.getName()).directory(dir).inheritIO().start();
		boolean ended=exam.waitFor(30, TimeUnit.SECONDS);
		// Kills the child if it is still running after the wait so it cannot outlive the test.
		exam.destroyForcibly();
		assertTrue(ended);
		// Exit code 0 plus the stored file show that the clock both saved the answers and ended
		// the process.
		assertEquals(0, exam.exitValue());
		assertTrue(new File(dir, folders[0]+"/S000007_MATH").exists());
	}
}
