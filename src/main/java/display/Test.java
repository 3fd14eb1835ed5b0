/*
 * Shuffles the integers 1 to 10 into random order, prints the list, then unboxes each element into
 * an int array and prints them one per line.
 */
package display;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Test {
		public static void main(String[] args) {
			List qnumbers = new ArrayList();
			for(int i=1;i<11;i++){
				qnumbers.add(i);
			}
			Collections.shuffle(qnumbers);
			System.out.println(qnumbers);
			int[] num = new int[qnumbers.size()];
			for(int i=0;i<qnumbers.size();i++){
				num[i] = ((Integer)qnumbers.get(i)).intValue();
			}
			for(int i=0;i<num.length;i++){
				System.out.println(num[i]);
			}
		}
}
