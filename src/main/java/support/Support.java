/*
 * Turns a plain-text question file into serialized Question objects, and converts colon-separated
 * user name and password lines into serialized User objects with BCrypt-hashed passwords. The
 * static fields are set once when the class loads: conf supplies the subject and source directory,
 * and path1 (text input) and path2 (serialized output) are built from them. main runs
 * readQuestions on path1 and passes the list to writeQuestionsFile only when the read succeeded.
 * The other methods read serialized users or answers back and print them, reading objects until
 * the stream ends.
 */
package support;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.FileSystems;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import model.Answer;
import org.mindrot.jbcrypt.BCrypt;
import model.Config;
import model.Question;
import model.User;

public class Support {
    /**
     * Static initializers run in textual order, so conf must stay above keytxt and the paths that
     * call it; a subject of Math gives keytxt math.txt.
     */
    public static Config conf = new Config();
    public static String keytxt = conf.getSubject().toLowerCase()+".txt";
    /**
     * Paths are joined with "/", which Java takes on every system; path2 is the question bank
     * that the exam window reads as a class resource.
     */
    public static String path1 = FileSystems.getDefault().getPath(conf.getPath1()) + "/"+keytxt;
    /**
     * No extension is added, so with subject Math the output file is the questions directory plus
     * /math.
     */
    public static String path2 = FileSystems
                            .getDefault()
                            .getPath("src/main/resources/display/questions")
                            .toAbsolutePath() + "/"+conf.getSubject().toLowerCase();
    public static void main(String args[]) throws NoSuchAlgorithmException {
        
        ArrayList<Question> allQuestions = readQuestions(conf.getSubject());
        if (allQuestions != null) {
            writeQuestionsFile(allQuestions);
        }
        
    }
    
    /**
     * Reads name:password lines from users.pwd and writes one serialized User per line into
     * people.pwd in the same sample directory.
     */
    public static void createPasswordsFile() {
        String source = FileSystems
                .getDefault()
                .getPath("src/main/resources/sample")
                .toAbsolutePath() + "/users.pwd";
        String destination = FileSystems
                .getDefault()
                .getPath("src/main/resources/sample")
                .toAbsolutePath() + "/people.pwd";
        String line = "";
        
        try {
            BufferedReader fr = new BufferedReader(new FileReader(new File(source)));
            // Opening the object stream writes its header at once, so people.pwd is replaced even
            // when the source has no lines.
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(destination)));
            while ((line = fr.readLine()) != null) {
                // Only the user name part is logged, never the password
                System.out.println("LINE : "+line.split(":")[0]);
                // StringTokenizer skips empty tokens, so a blank line or one without a password
                // makes nextToken throw; the loop then stops in the catch, and line names the
                // offending input.
                StringTokenizer stUser = new StringTokenizer(line, ":");
                User thisUser = new User();
                thisUser.setUserName(stUser.nextToken());
                String originalPassword = stUser.nextToken();
                // Cost factor 12 means 2^12 hashing rounds, and each user gets a fresh random
                // salt.
                String salt = BCrypt.gensalt(12);
                // setHash receives the salt string itself, while hashpw returns a hash that also
                // carries that salt.
                thisUser.setHash(salt);
                String generatedSecuredPasswordHash = BCrypt.hashpw(originalPassword, salt);
                thisUser.setPassword(generatedSecuredPasswordHash);
                oos.writeObject(thisUser);
            }
            fr.close();
            oos.close();
        }
        catch(Exception ex) {
            System.out.println(ex+" in writeUsersFile at line : "+line);
        }
    }
    
    /**
     * Prints every User in a serialized file; readObject returns null only for a written null, so
     * the loop normally ends by EOFException.
     */
    public static void readUsersFile() {
        String source = "C:/people.pwd";
        Object thisObject = new Object();
        
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(source)));
            try {
                while ((thisObject = ois.readObject()) != null) {
                    User thisUser = (User)thisObject;
                    System.out.println("User : "+thisUser.getUserName()+"::"+thisUser.getPassword());
                    
                }
            }
            catch(EOFException eof) {
                System.out.println("end of file reached");
            }
            ois.close();
        }
        catch(Exception ex) {
            System.out.println(ex+" in readUsersFile");
        }
    }
    
    /**
     * Uses the same read-until-EOFException loop as readUsersFile, printing each Answer's fields
     * comma-separated.
     */
    public static void readAnswers() {
        String fileName = "C:/Users/jdoe/Desktop/S000001_MATH";
        Object thisObject = new Object();
        
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(fileName)));
            try {
                while ((thisObject = ois.readObject()) != null) {
                    Answer thisAnswer = (Answer)thisObject;
                    System.out.println("Answer : "+thisAnswer.getUserName()+","+thisAnswer.getQuestionID()+","+thisAnswer.getAnswer()+","+thisAnswer.getTimeStamp()+","+thisAnswer.getIp());
                    
                }
            }
            catch(EOFException eof) {
                System.out.println("end of file reached");
            }
            ois.close();
        }
        catch(Exception ex) {
            System.out.println(ex+" in readAnswers");
        }
    }
    
    /**
     * Does the same conversion as createPasswordsFile, between fixed paths under C:/Test.
     */
    public static void writeUsersFile() {
        String source = "C:/Test/users.pwd";
        String destination = "C:/Test/people.pwd";
        String line = "";
        
        try {
            BufferedReader fr = new BufferedReader(new FileReader(new File(source)));
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(destination)));
            
            while ((line = fr.readLine()) != null) {
                // Only the user name part is logged, never the password
                System.out.println("LINE : "+line.split(":")[0]);
                StringTokenizer stUser = new StringTokenizer(line, ":");
                User thisUser = new User();
                thisUser.setUserName(stUser.nextToken());
                // Hashed as in createPasswordsFile, so the password is never stored as read.
                String salt = BCrypt.gensalt(12);
                thisUser.setHash(salt);
                thisUser.setPassword(BCrypt.hashpw(stUser.nextToken(), salt));
                oos.writeObject(thisUser);
            }
            fr.close();
            oos.close();
        }
        catch(Exception ex) {
            System.out.println(ex+" in writeUsersFile at line : "+line);
        }
    }
    
    /**
     * Parses path1 line by line into Questions; quizID does not pick the file, it only prefixes
     * the ids.
     */
    public static ArrayList<Question> readQuestions(String quizID) {
        ArrayList<Question> questionsList = new ArrayList<Question>();
        String line = "";
        
        try {
            System.out.println("Path1 : "+path1);
            BufferedReader fr = new BufferedReader(new FileReader(new File(path1)));
            int count = 1;
            // Ids are quizID plus a running count from 1, so quizID MATH gives MATH1, MATH2 and so
            // on.
            Question thisQ = new Question(quizID+count);
            while ((line = fr.readLine()) != null) {
                if (line.startsWith("QUESTION:")) {
                    // substring(10) drops the 9-character prefix and one space: QUESTION: What is
                    // 2+2? keeps What is 2+2?; a bare QUESTION: line throws and the whole read
                    // returns null.
                    thisQ.setQuestionText(line.substring(10));
                }
                else if (line.startsWith("ANSWER:")) {
                    
                }
                else if (line.startsWith("SUBJECT:")) {
                    // SUBJECT: is 8 characters, so 9 also skips the space after it, as TYPE: (5
                    // characters) does with 6 below.
                    thisQ.setQuestionSubject(line.substring(9));
                }
                else if (line.startsWith("TYPE:")) {
                    thisQ.setQuestionType(line.substring(6));
                }
                else if (line.startsWith("A. ") || line.startsWith("B. ") || line.startsWith("C. ") || line.startsWith("D. ") || 
                         line.startsWith("E. ") || line.startsWith("F. ") || line.startsWith("G. ") || line.startsWith("H. ") || 
                         line.startsWith("I. ") || line.startsWith("J. ") || line.startsWith("K. ") || line.startsWith("L. ") || 
                         line.startsWith("M. ") || line.startsWith("N. ")) 
                {
                    // Option lines run from A to N; the first creates the list and later ones
                    // append to it, each with its three-character label removed and trimmed, so
                    // "B.  12" becomes 12.
                    if (thisQ.getQuestionOptions() == null) {
                        ArrayList<String> ops = new ArrayList<String>();
                        ops.add(line.substring(3).trim());
                        thisQ.setQuestionOptions(ops);
                    }
                    else {
                        ArrayList<String> ops = thisQ.getQuestionOptions();
                        ops.add(line.substring(3).trim());
                        thisQ.setQuestionOptions(ops);
                    }
                }
                // A blank line ends the current question
                else if (line.length() == 0) {
                    // This check is necessary if a question has no text or if there are multiple blank lines
                    if (thisQ.getQuestionText() != null) {
                        // The count moves only when a question is stored, so stored ids stay
                        // consecutive without gaps.
                        questionsList.add(thisQ);
                        count++;
                        thisQ = new Question(quizID+count);
                    }
                    
                }
                else if (line.startsWith("<img:")) {
                    if (thisQ.getImagesList() != null) {
                        ArrayList<String> images = thisQ.getImagesList();
                        // The five-character <img: prefix and the final character are cut, so
                        // <img:graph.png> yields graph.png.
                        images.add(line.substring(5, line.length()-1));
                        thisQ.setImagesList(images);
                    }
                    else {
                        ArrayList<String> images = new ArrayList<String>();
                        images.add(line.substring(5, line.length()-1));
                        thisQ.setImagesList(images);
                    }
                }
                else {
                    // Any other line continues the question text on a new line, so multi-line
                    // questions keep their line breaks.
                    String temp = thisQ.getQuestionText();
                    temp = temp + "\n" + line;
                    thisQ.setQuestionText(temp);
                }
            }
            
            // Adding the last question to the questions list
            if (thisQ.getQuestionText() != null) {
                questionsList.add(thisQ);
            }            
            
            fr.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex+" in readQuestions at "+line);
            // A failed read gives null, not the questions parsed so far, so main keeps the earlier bank.
            return null;
        }
        return questionsList;
        
    }
    
    public static void writeQuestionsFile(ArrayList<Question> qList) {
        String line = "";
        
        try {
            // path2 is overwritten; questions are written one object at a time with no count or
            // wrapper, so an empty list leaves only the stream header.
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(path2)));
            for(int i = 0; i < qList.size(); i++) {
                Question thisQ = qList.get(i);
                oos.writeObject(thisQ);
            }
            oos.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex+" in writeUsersFile at line : "+line);
        }
        
    }
}
