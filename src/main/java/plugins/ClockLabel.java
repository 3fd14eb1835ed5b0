package plugins;

import display.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

import model.Config;

public class ClockLabel extends JLabel implements ActionListener{  
	/**
	 * Static, so the config bundle is read once when this class loads and is shared by every
	 * label.
	 */
	public static Config conf=new Config();
	public Date startTime=new Date();
	
	public ClockLabel(){
		super(new Date()+"");  
	    
	    // The Swing Timer fires actionPerformed on the event dispatch thread about every 1000 ms.
	    Timer t=new Timer(1000,this);
	    t.start();
  	}
  	
	/**
	 * Updates the clock and remaining time; stores the answers and exits when time runs out.
	 */
  	public void actionPerformed(ActionEvent ae){
  		MainFrame.dateAndTimeLabel.setText(getDateTime().toString());
  		Date nowTime=new Date();
  		// Whole seconds since the label was built; for example, 90500 ms gives 90.
  		long timeDiff=(nowTime.getTime()-startTime.getTime())/1000;
  		// Example: duration 3600 and 90 seconds elapsed leave 3510, shown as 58:30.
  		int timeLeft=(int)(Integer.parseInt(conf.getExamDuration())-timeDiff);
  		int mins=timeLeft/60;
  		int secs=timeLeft%60;
  		// Seconds are not zero-padded, so five seconds shows as ":5".
  		MainFrame.timeLeftLabel.setText("Time left: "+mins+":"+secs);
  		// Answers are stored and the program ends on the first tick where no time is left, even
  		// if a late tick skips 0:00.
  		if(timeLeft<=0){
  			MainFrame.storeAnswers();
  			System.exit(0);
  		}
  	}
  	
    public static String getDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aaa");
        Date date = new Date();
        return dateFormat.format(date);
    }
    
}
