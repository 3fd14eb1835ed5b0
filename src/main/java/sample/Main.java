/*
 * Runs the exam login flow in two undecorated dialogs. Loading the class builds the static
 * instance sam, whose constructor fills users from serialized User records; main then opens the
 * login dialog, whose button checks credentials with BCrypt through loginAction. After a
 * successful login, the subject-password dialog calls subjectPasswordEntered, which also looks for
 * an existing answer file for the subject, and a pass opens MainFrame for that subject and user.
 * Both dialogs share sam's labels, password field and buttons, and disposing either one ends the
 * program through onClose.
 */
package sample;

import display.MainFrame;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.mindrot.jbcrypt.BCrypt;
import model.Config;
import model.User;

import org.apache.log4j.Logger;

/*
 * Class description: This class is the lauching point of the application
 */
public class Main{  
  /**
   * Instance field initializers such as users and conf run before this body, so readUsersFile
   * already sees both.
   */
  public Main(){
      readUsersFile();
  }
  /**
   * Created during static initialization, before logger below is assigned, so nothing reached from
   * the constructor may log.
   */
  public static Main sam = new Main();

  /**
   * Maps a user name to "salt::hash", the two halves that loginAction splits apart.
   */
  public HashMap<String,String> users = new HashMap<String, String>();
  
  public Config conf=new Config();

  public JLabel titleLabel = new JLabel("NORTHFIELD EXAM");
  public JLabel userNameLabel = new JLabel("Username");
  public JLabel passwordLabel = new JLabel("Password");
  public JLabel helpLabel = new JLabel("Enter username and password.");
  public JTextField userNameField = new JTextField(15);
  public JPasswordField passwordField = new JPasswordField(15);
  public JButton loginButton = new JButton("Login");
  public JButton submitButton = new JButton("Submit");
  /**
   * Set by loginAction on success and passed to MainFrame; it stays empty until then.
   */
  public static String userID="";

  private static Logger logger = Logger.getLogger(Main.class);

 /**
  * 
  * @param args
  * @throws NoSuchAlgorithmException
  */
  public static void main(String[] args) throws NoSuchAlgorithmException{
	  logger.trace("Application started! In main()");
	  showLogin();
  }
  //Subject name
  public String subjName = conf.getSubject();
  /**
   * Read from conf at construction; the submit handler compares against this copy.
   */
  String subjPwd = conf.getSubjPassword();

  public void readUsersFile(){
	  Object thisObject=new Object();
      try{
          // The users file is located as a classpath resource relative to this class, not as a
          // file system path.
          InputStream in = Main.class.getResourceAsStream(conf.getUsersFile());
           ObjectInputStream ois = new ObjectInputStream(in);
          try {
              // Records are read until EOFException marks the end of the stream; any other failure
              // falls to the outer catch, leaving the users read so far in the map.
              while ((thisObject = ois.readObject()) != null){
                  User thisUser = (User) thisObject;
                  users.put(thisUser.getUserName(), thisUser.getHash()+"::"+thisUser.getPassword());
              }
          } catch (EOFException eof){
              System.out.println("end of file reached");
          }
          ois.close();
      }catch (Exception ex){
          ex.printStackTrace();
          System.out.println(ex + " in readUsersFile");
      }
  }
   
  /**
   * This method pops up a dialog box which prompts for username and password
   */
  public static void showLogin(){
	  logger.trace("Entered showLogin()");
	  sam.titleLabel.setFont(new Font("Default", Font.BOLD, 40));
	  sam.helpLabel.setFont(new Font("Default", Font.PLAIN, 20));
	  // Each call to showLogin adds another listener to the shared login button.
	  final JDialog loginDialog = new JDialog();
	  sam.loginButton.addActionListener(new ActionListener(){
	      @Override
	      public void actionPerformed(ActionEvent e){
	    	  int result = sam.loginAction(e);
	    	  // Result 0 hides the login dialog without disposing it, so onClose is not triggered,
	    	  // and moves on to the subject password.
	    	  if(result==0){
	    		  loginDialog.setVisible(false);
	    		  logger.info("Prompting for the test password!");
	    		  showTests();
	    	  }
	    	  else if(result==1){
	    		  //show the loginDialog
	    		  loginDialog.setVisible(true);
	    		  sam.helpLabel.setText("Wrong username or password!");
	    	  }
	    	  else if(result==2){
	    		  //show the loginDialog
	    		  loginDialog.setVisible(true);
	    		  sam.helpLabel.setText("Contact your IT Mentor.");
	    	  }
	      }
	  });
      loginDialog.setLayout(new FlowLayout());
      loginDialog.add(sam.titleLabel);
      loginDialog.add(sam.helpLabel);
      loginDialog.add(sam.userNameLabel);
      loginDialog.add(sam.userNameField);
      loginDialog.add(sam.passwordLabel);
      loginDialog.add(sam.passwordField);
      loginDialog.add(sam.loginButton);
      loginDialog.setUndecorated(true);
      loginDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      loginDialog.addWindowListener(new WindowListener(){  
            public void windowOpened(WindowEvent e) {}  
            public void windowClosing(WindowEvent e) {}  
            // Only windowClosed acts: disposing the dialog, as DISPOSE_ON_CLOSE does, exits the
            // application.
            public void windowClosed(WindowEvent e) {  
                Main.onClose();  
        }  
            public void windowIconified(WindowEvent e) {}  
            public void windowDeiconified(WindowEvent e) {}  
        public void windowActivated(WindowEvent e) {}  
        public void windowDeactivated(WindowEvent e) {}   
      });
      loginDialog.setSize(300,175);
      loginDialog.setVisible(true);
      loginDialog.setAlwaysOnTop(true);
      loginDialog.setLocationRelativeTo(null);
  }
   
  /**
   * This method checks the entered username and password against the stored users.
   * Returns 0 if they match, 1 otherwise.
   * @param e the ActionEvent passed to it.
   */
  public int loginAction(ActionEvent e){
      logger.trace("Inside loginAction()");
	  final String givenUserName = sam.userNameField.getText();
      final String givenPassword = new String(sam.passwordField.getPassword());
      //check the userName and password entered with the stored users
      if(givenPassword.equals("")){
		  // An empty password fails before the user is looked up.
		  return 1;
	  }
      if(!givenUserName.equals("")){
          String hashedPassword =  users.get(givenUserName);
          // Unknown user names and blank stored entries fail without any hashing.
          if(hashedPassword==null||hashedPassword.trim().isEmpty()){
			  return 1;
		  }
          // For a stored value "S::H", hashpw rehashes the given password with salt S, and login
          // succeeds only if the result equals H exactly.
          String[] parts = hashedPassword.split("::");
          String retPassword = parts[1];
          String salt = parts[0];
          String generatedSecuredPasswordHash = BCrypt.hashpw(givenPassword, salt);
          if(retPassword.equals(generatedSecuredPasswordHash)){
              // The static userID is recorded only on success, for use by the exam window.
              userID=givenUserName;
			  logger.info("Authenticated successfully!");
			  return 0;
          }
          else{
			 logger.warn("Login unsuccessful.\nusername: "+givenUserName);
			 return 1;
          }
      }
      else{
		  logger.warn("Username empty!");
		  return 1;
	  }
  }
  
  /**
   * This method exits the application when a dialog is closed
   */
  public static void onClose(){
      // Prints a notice and ends the JVM with status 0; the windowClosed handlers of both dialogs
      // call it.
      System.out.println("Exiting...");
      System.exit(0);
  }

  /**
   * This method pops up a dialog box prompting for the subject password
   */
  public static void showTests(){
      logger.trace("Inside showTests()");
	  final JDialog testsDialog = new JDialog();
      testsDialog.setLayout(new FlowLayout());
      // The title, help label and password field move here from the login dialog, since a Swing
      // component has only one parent; clearing the field removes the login password.
      testsDialog.add(sam.titleLabel);
      sam.helpLabel.setText("Enter the subject password");
      testsDialog.add(sam.helpLabel);
      testsDialog.add(sam.passwordLabel);
      sam.passwordField.setText("");
      testsDialog.add(sam.passwordField);
      sam.submitButton.setName("submit");
      // Codes from subjectPasswordEntered: 2 means correct with no answer file yet, 1 means
      // correct but an answer file exists, 0 means a wrong password.
      sam.submitButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                logger.trace("Inside actionPerfomed() for subject password!");
				int ret=sam.subjectPasswordEntered(new String(sam.passwordField.getPassword()));
				System.out.println("	RET-1 : "+ret);
				if(ret==2){
					String pass = new String(sam.passwordField.getPassword());
					// The password is checked again against subjPwd before MainFrame opens; the
					// dialog is hidden, not disposed, so the program keeps running.
					if(pass.equals(sam.subjPwd)){
						testsDialog.setVisible(false);
						MainFrame mainF=new MainFrame(sam.subjName, userID);
						mainF.setVisible(true);
					}
				}
				else if(ret==1){
					sam.helpLabel.setText("You have already taken the test!");
				}
				else{
					sam.helpLabel.setText("Incorrect Password.");
				}
            }
        });
        sam.submitButton.setVisible(true);
        testsDialog.add(sam.submitButton);
        testsDialog.setSize(300,150);
        testsDialog.setUndecorated(true);
        testsDialog.setVisible(true);
        testsDialog.setAlwaysOnTop(true);
        testsDialog.setLocationRelativeTo(null);
        testsDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        testsDialog.addWindowListener(new WindowListener(){  
              public void windowOpened(WindowEvent e) {}  
              public void windowClosing(WindowEvent e) {}  
            public void windowClosed(WindowEvent e) {  
                Main.onClose();  
            }  
              public void windowIconified(WindowEvent e) {}  
            public void windowDeiconified(WindowEvent e) {}  
            public void windowActivated(WindowEvent e) {}  
            public void windowDeactivated(WindowEvent e) {}   
        });

    }

  //Another method to check whether the subject password entered is correct or not.
  public int subjectPasswordEntered(ActionEvent e)
	{
		// Reads the password from the shared field rather than from the event, and uses the same
		// five-folder scan and return codes as the String overload below.
		String password= new String(sam.passwordField.getPassword());
		System.out.println("Subject password entered");
		if(password.equals(sam.subjPwd))
		{
			boolean fileExists = false;
			// A subject counts as taken when any file name in a scanned folder contains the
			// subject name; for example, subject Math matches a file named quiz_Math.txt.
			File answerRoot=new File(conf.getAnswersLocation());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			//Second
			answerRoot=new File(conf.getAnswersLocation2());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			//Third
			answerRoot=new File(conf.getAnswersLocation3());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			//Fourth
			answerRoot=new File(conf.getAnswersLocation4());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}			
			// The fifth folder is .gnome2/.gnome/ plus the configured date, under the user's home
			// directory.
			answerRoot=new File(System.getProperty("user.home")+"/.gnome2/.gnome/"+conf.getDate());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			// fileExists stays false only if no scanned folder held a matching name; folders that
			// do not exist are skipped.
			if(!fileExists)
				return 2;
			else
				return 1;
		}
		else
			return 0;
	}
	
	/**
	 * Used by the submit handler; it refreshes subjName from conf before checking, then scans the
	 * four configured answer folders and the dated home folder.
	 */
	public int subjectPasswordEntered(String password)
	{
		
		logger.debug("Subject password entered");
		subjName = conf.getSubject();
		logger.debug("Checking subject password");
		if(password.equals(sam.subjPwd))
		{
			boolean fileExists = false;
			File answerRoot=new File(conf.getAnswersLocation());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					// The method is called on sam, so subjName here and sam.subjName below are the
					// same field.
					if(answers[i].getName().contains(subjName)){
						fileExists = true;
						break;
					}
				}
			}
			//Second
			answerRoot=new File(conf.getAnswersLocation2());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			//Third
			answerRoot=new File(conf.getAnswersLocation3());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			//Fourth
			answerRoot=new File(conf.getAnswersLocation4());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}			
			// This folder is scanned even if an earlier one already matched; each folder's loop
			// stops at its first match.
			answerRoot=new File(System.getProperty("user.home")+"/.gnome2/.gnome/"+conf.getDate());
			if(answerRoot.exists()){
				File[] answers=answerRoot.listFiles();
				for(int i=0;i<answers.length;i++){
					if(answers[i].getName().contains(sam.subjName)){
						fileExists = true;
						break;
					}
				}
			}
			// A return of 2 lets showTests open the exam; 1 shows the already-taken message.
			if(!fileExists)
				return 2;
			else
				return 1;
		}
		else
		return 0;
	}
	
	
}
