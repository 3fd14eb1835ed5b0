/*
 * Prints a sample LaTeX formula after turning every dollar sign into a space, then builds a File
 * name from a fixed folder.
 */
package support;

import java.io.File;

public class LatexCheck {

    public static void main(String[] args) {
        try {
            String fileName = "C:/Users/jdoe/Desktop/";
            String text = "f(x)=\\left{\\begin{array}{cc}0, &\\mbox{ if } x\\leq 0\\\\1, & \\mbox{ if }x>0\\end{array}\\right";
            // The class [$$] holds only the dollar sign, so each dollar becomes a space.
            text = text.replaceAll("[$$]", " ");
            System.out.println("TEXT : " + text);
            File file = new File(fileName + ".png");
        }
        catch(Exception ex) {
            System.out.println(ex + " in main");
        }
    }
}
