/*
 * Builds a full-screen exam window from a serialized question bank and keeps the candidate's
 * choices in shared static state until they are written out. The constructor stores subject and
 * userID, reads the bank with readQuestions, shuffles it and adds one panel per question with one
 * radio button per option. Each button carries the question id as its name and the option letter
 * as its action command, so code holding only the component can tell which question and letter it
 * stands for. storeAnswers is static and reads conf, subject, userID and answers, so a frame must
 * have been built, or those fields set, before it runs.
 */
package display;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import model.Answer;
import model.Config;
import model.Question;
import plugins.ClockLabel;
import plugins.Listeners;

/*
 * Class description: The exam window; shows the questions until the time runs out.
 */
public class MainFrame extends JFrame{
	/**
	 * Shared by every instance and by storeAnswers, which takes its answer folders and date from
	 * it.
	 */
	public static Config conf=new Config();
	/**
	 * Static so storeAnswers can name the file userID_subject without a frame, e.g. S000001 and
	 * MATH give S000001_MATH; each new frame overwrites them.
	 */
	public static String subject;
	public static String userID;
	/**
	 * The recorded answers, one for each question id; a later choice replaces the earlier one.
	 */
	public static LinkedHashMap<String,Answer> answers=new LinkedHashMap<String,Answer>();
	/**
	 * Static so the clock and the remaining-time label can be reached without the frame instance;
	 * the constructor replaces both each time it runs.
	 */
	public static ClockLabel dateAndTimeLabel;
	public static JLabel timeLeftLabel;

	public MainFrame(String subject, String userID){
		super(subject);
		MainFrame.subject=subject;
		MainFrame.userID=userID;
		timeLeftLabel=new JLabel("Time left: ");
		dateAndTimeLabel=new ClockLabel();
		JPanel topPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,30,5));
		topPanel.add(new JLabel("Subject: "+subject));
		topPanel.add(new JLabel("User: "+userID));
		topPanel.add(dateAndTimeLabel);
		topPanel.add(timeLeftLabel);
		JPanel questionsPanel=new JPanel();
		questionsPanel.setLayout(new BoxLayout(questionsPanel, BoxLayout.Y_AXIS));
		// An unreadable bank gives an empty list here, which still yields a frame, just with no
		// question panels.
		ArrayList<Question> questions=readQuestions(subject);
		// Display order changes on every run, so ids, not positions, identify a question.
		Collections.shuffle(questions);
		for(int i=0;i<questions.size();i++){
			Question thisQ=questions.get(i);
			JPanel qPanel=new JPanel();
			qPanel.setLayout(new BoxLayout(qPanel, BoxLayout.Y_AXIS));
			qPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			qPanel.setAlignmentX(LEFT_ALIGNMENT);
			JTextArea text=new JTextArea(thisQ.getQuestionText());
			text.setEditable(false);
			text.setAlignmentX(LEFT_ALIGNMENT);
			qPanel.add(text);
			// Images are optional; a question built without setImagesList leaves this null.
			if(thisQ.getImagesList()!=null){
				for(String image : thisQ.getImagesList()){
					// The path is relative to the display package, so images sit beside the bank
					// under questions/.
					JLabel imageLabel=new JLabel(new ImageIcon(MainFrame.class.getResource("questions/"+image)));
					imageLabel.setAlignmentX(LEFT_ALIGNMENT);
					qPanel.add(imageLabel);
				}
			}
			// One group per question makes its options mutually exclusive while leaving other
			// questions independent.
			ButtonGroup group=new ButtonGroup();
			ArrayList<String> options=thisQ.getQuestionOptions();
			// A null option list gives a question with text but no buttons.
			for(int j=0;options!=null&&j<options.size();j++){
				// Index to letter: j=0 gives A, j=2 gives C.
				String letter=String.valueOf((char)('A'+j));
				JRadioButton option=new JRadioButton(letter+". "+options.get(j));
				// Name and action command together let a listener or test find the button for
				// question MATH1, letter B, without keeping references to it.
				option.setName(thisQ.getQuestionID());
				option.setActionCommand(letter);
				option.setAlignmentX(LEFT_ALIGNMENT);
				group.add(option);
				qPanel.add(option);
			}
			questionsPanel.add(qPanel);
		}
		JPanel questionsHolder=new JPanel(new BorderLayout());
		// NORTH keeps the stacked panels at their preferred height instead of stretching them to
		// fill the scroll view.
		questionsHolder.add(questionsPanel, BorderLayout.NORTH);
		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(questionsHolder), BorderLayout.CENTER);
		new Listeners(getContentPane());
		// Must happen before the frame becomes displayable; with DO_NOTHING_ON_CLOSE and
		// screen-sized bounds the window has no title bar and a close request does not dispose it.
		setUndecorated(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(Toolkit.getDefaultToolkit().getScreenSize());
	}

	/**
	 * Reads the question bank that support.Support writes, one Question after another.
	 */
	public ArrayList<Question> readQuestions(String subject){
		ArrayList<Question> questions=new ArrayList<Question>();
		try{
			// The bank name is the lower-cased subject, e.g. MATH reads questions/math next to
			// this class.
			ObjectInputStream ois=new ObjectInputStream(MainFrame.class.getResourceAsStream("questions/"+subject.toLowerCase()));
			try{
				// The stream carries no count, so reading stops only at end of stream.
				while(true){
					questions.add((Question)ois.readObject());
				}
			}catch(EOFException eof){
				System.out.println("end of file reached");
			}
			ois.close();
		}catch(Exception ex){
			// Any other failure is only printed; the questions read before it are still returned.
			System.out.println(ex + " in readQuestions");
		}
		return questions;
	}

	/**
	 * Writes the recorded answers to a file named userID_subject in each of the five answer
	 * folders that Main searches.
	 */
	public static void storeAnswers(){
		// The fifth folder depends on user.home at call time, so changing that property redirects
		// it.
		String[] folders={conf.getAnswersLocation(), conf.getAnswersLocation2(), conf.getAnswersLocation3(),
				conf.getAnswersLocation4(), System.getProperty("user.home")+"/.gnome2/.gnome/"+conf.getDate()};
		for(int i=0;i<folders.length;i++){
			// Each folder has its own try, so one that cannot be created or written is reported
			// and the loop goes on to the next.
			try{
				File folder=new File(folders[i]);
				// If creating the folder fails, opening the stream below throws into the catch.
				folder.mkdirs();
				ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(new File(folder, userID+"_"+subject)));
				// Values come out in insertion order, and a LinkedHashMap keeps a key's first
				// position when its value is replaced, so answering MATH1, then MATH3, then MATH1
				// again writes MATH1's latest choice before MATH3.
				for(Answer thisAnswer : answers.values()){
					oos.writeObject(thisAnswer);
				}
				oos.close();
			}catch(Exception ex){
				System.out.println(ex + " in storeAnswers");
			}
		}
	}
}
