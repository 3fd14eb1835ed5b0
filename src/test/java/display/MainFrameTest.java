package display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;

import model.Answer;
import model.Config;
import org.junit.Test;
import plugins.Listeners;
import sample.Main;

public class MainFrameTest {
	Config conf=new Config();
	String[] folders={conf.getAnswersLocation(), conf.getAnswersLocation2(), conf.getAnswersLocation3(), conf.getAnswersLocation4()};

	private void click(MainFrame frame, String questionID, String letter){
		for(Component c : new Listeners().returnAllComponents(frame.getContentPane(), new ArrayList<Component>())){
			if(questionID.equals(c.getName())&&letter.equals(((AbstractButton)c).getActionCommand())){
				((AbstractButton)c).doClick();
			}
		}
	}

	private HashMap<String,Answer> readAnswers(File file) throws Exception{
		HashMap<String,Answer> stored=new HashMap<String,Answer>();
		ObjectInputStream ois=new ObjectInputStream(new FileInputStream(file));
		try{
			while(true){
				Answer thisAnswer=(Answer)ois.readObject();
				stored.put(thisAnswer.getQuestionID(), thisAnswer);
			}
		}catch(EOFException eof){
			ois.close();
		}
		return stored;
	}

	@Test
	public void examRecordsTheChoicesAndStoresThemAtTimeOut() throws Exception{
		String home=Files.createTempDirectory("home").toString();
		System.setProperty("user.home", home);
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
		assertEquals(2, Main.sam.subjectPasswordEntered("THANAM"));

		MainFrame frame=new MainFrame(Main.sam.subjName, Main.userID);
		click(frame, "MATH1", "A");
		click(frame, "MATH3", "C");
		click(frame, "MATH1", "B");
		MainFrame.dateAndTimeLabel.actionPerformed(null);
		assertTrue(MainFrame.timeLeftLabel.getText(), MainFrame.timeLeftLabel.getText().matches("Time left: (60:0|59:\\d+)"));
		MainFrame.storeAnswers();
		frame.dispose();

		File[] stored={new File(folders[0], "S000001_MATH"), new File(folders[1], "S000001_MATH"), new File(folders[2], "S000001_MATH"),
				new File(folders[3], "S000001_MATH"), new File(home+"/.gnome2/.gnome/"+conf.getDate(), "S000001_MATH")};
		for(File file : stored){
			HashMap<String,Answer> answers=readAnswers(file);
			assertEquals(2, answers.size());
			assertEquals("B", answers.get("MATH1").getAnswer());
			assertEquals("C", answers.get("MATH3").getAnswer());
			assertEquals("S000001", answers.get("MATH3").getUserName());
			assertEquals("localhost", answers.get("MATH3").getIp());
		}
		assertEquals(1, Main.sam.subjectPasswordEntered("THANAM"));
	}

	@Test
	public void storeAnswersWritesTheOtherFoldersWhenOneFails() throws Exception{
		File home=Files.createTempDirectory("home").toFile();
		new File(home, ".gnome2").createNewFile();
		System.setProperty("user.home", home.toString());
		MainFrame.userID="S000009";
		MainFrame.subject="MATH";
		PrintStream old=System.out;
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try{
			MainFrame.storeAnswers();
		}finally{
			System.setOut(old);
		}
		assertTrue(out.toString().contains(" in storeAnswers"));
		for(String folder : folders){
			assertTrue(new File(folder, "S000009_MATH").exists());
		}
	}
}
