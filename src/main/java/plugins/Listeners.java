/*
 * Wires the named buttons in a Swing container tree so that each click records an Answer in
 * MainFrame's shared answers map. The container constructor walks the tree once through
 * returnAllComponents and addAllListeners, so buttons added afterwards get no listener from this
 * class. Each record carries MainFrame.userID, the button name as question ID, the action command
 * as the chosen answer, a timestamp from returnDate and the configured host.
 */
package plugins;

import display.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractButton;

import model.Answer;

public class Listeners
{
	public Container mainContainer;
	
	public Listeners(){
	
	}
	
	public Listeners(Container container){
		this.mainContainer=container;
		addAllListeners(container);
	}
	
	public static String returnDate(){
		String time="";
		Date nowDate=new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy_hh:mm:ss");
		time=sdf.format(nowDate);
		System.out.println("TIME : "+time);
		return time;
	}
	
	/**
	 * Recursively collects all named components inside the given container.
	 * @param comp
	 * @param allComps
	 * @return
	 */
	public ArrayList<Component> returnAllComponents(Container comp, ArrayList<Component> allComps) {
		// The walk is depth first: only named components are collected, but it still descends into
		// unnamed ones, and the contains check skips a component already in the list.
		Component[] subComps = comp.getComponents();   
		for (int i = 0; i < subComps.length; i++){
			Component thisComp = subComps[i];
			if (!allComps.contains(thisComp)){
				if(thisComp.getName()!=null){
					allComps.add(thisComp);
				}	
				allComps = returnAllComponents((Container)thisComp, allComps);
			}
		}
		return allComps;
	} 
	
	public void addAllListeners(Container container){
		ArrayList<Component> allComponents = new ArrayList<Component>();
		allComponents=returnAllComponents(container, allComponents);
		for(int i=0;i<allComponents.size();i++){
			Component thisComponent=allComponents.get(i);
			if(thisComponent instanceof AbstractButton){
				final AbstractButton button=(AbstractButton)thisComponent;
				button.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						Answer thisAnswer=new Answer();
						thisAnswer.setUserName(MainFrame.userID);
						thisAnswer.setQuestionID(button.getName());
						thisAnswer.setAnswer(e.getActionCommand());
						thisAnswer.setTimeStamp(returnDate());
						thisAnswer.setIp(MainFrame.conf.getHost());
						// Answers are keyed by button name, so a later click on the same question
						// replaces the earlier Answer.
						MainFrame.answers.put(button.getName(), thisAnswer);
					}
				});
			}
		}
	}
	
}
