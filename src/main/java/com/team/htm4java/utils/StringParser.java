/*
 * Turns Java source, one line per call, into an HTML fragment, leaving the markup itself to the
 * shared HTMLUtil. The line counter and the block-comment and string flags persist between calls,
 * so lines must be passed in file order and each file needs a fresh parser. processLine trims the
 * line and scans it character by character. Words end at spaces and tabs and go to formatKeyWord,
 * except inside a string, while comment text goes to formatCppComment or formatCComment. Non-blank
 * results then pass through formatEmptySpace with the untrimmed line, and every result through
 * formatLineNumber with the current count.
 */
package com.team.htm4java.utils;

import java.util.HashSet;
import java.util.Set;

public class StringParser {
    
    private Set mlstKeywordJava;
    
    private Set mlstOperators;
    
    private String m_strFileName;
    
    /**
     * Count of lines seen so far. It is raised at the start of every processLine call, so the
     * first line is numbered 1 and blank lines are counted too.
     */
    private int m_nLineNumber=0;
    
    private boolean m_bCommentSet=false;

    private boolean m_bQuoteSet=false;
    
    private int m_nPragmaCommentSet=0;
    
    Set setKeyWordData;
    
    HTMLUtil htmlUtil;
    
    /**
     * Fills the two sets, then keeps the file name and the HTMLUtil used for all markup. Every
     * counter and flag starts at its initial value, so one parser covers one file from its first
     * line.
     */
    StringParser(String strFileName, HTMLUtil htmlUtil){
        mlstKeywordJava = new HashSet();
        mlstOperators = new HashSet();
        populateJavaKeyWords(mlstKeywordJava);
        populateOperators(mlstOperators);
        m_strFileName=strFileName;
        this.htmlUtil=htmlUtil;
    }
    
    /**
     * processLine
     * @param bufRead
     * @return
     */
    public String processLine(String bufRead) {
        String formattedData="";
        String orgData=bufRead;
        // Counted before the blank-line check so that a blank line still takes a number.
        m_nLineNumber=m_nLineNumber+1;
        bufRead=bufRead.trim();
        // A whitespace-only line trims to empty. It gets just its line number, and both flags are
        // left as they were.
        if(bufRead!=null && bufRead.trim().length()==0){
            formattedData=htmlUtil.formatLineNumber(formattedData,m_nLineNumber);
            return formattedData;
        }
        //A line starting with // is wholly a comment,
        //no need to process the rest of it
        if(bufRead.indexOf("//")==0&&!m_bCommentSet&&!m_bQuoteSet) {
            return processCppComment(bufRead, orgData);
        }
        String strWord="";
        boolean bDoubleSlashFound=false;
        @SuppressWarnings("unused")
        boolean bSlashStarFound=false;
        boolean bFullyProcessed=false;
        // The loop stops one short of the end because most branches look at the pair i, i+1. The
        // last character is handled after the loop unless a branch has already consumed it.
        for (int i=0;i<(bufRead.length()-1);i++) {
            // A // outside comment and string flushes the pending word, and the rest of the line
            // becomes one comment. For "return x; // int", "return" and "x;" go out as code and
            // "// int" as comment.
            if(bufRead.charAt(i)=='/'&&bufRead.charAt(i+1)=='/'&&!m_bCommentSet&&!m_bQuoteSet){
                bDoubleSlashFound=true;
                formattedData+=htmlUtil.formatKeyWord(strWord);
                strWord="";
                formattedData+=htmlUtil.formatCppComment(bufRead.substring(i));
                break;
            }
            else if(bufRead.charAt(i)=='/'&&bufRead.charAt(i+1)=='*'&&!m_bCommentSet&&!m_bQuoteSet) {
                m_bCommentSet=true;
                bSlashStarFound=true;
                formattedData+=htmlUtil.formatKeyWord(strWord);
                strWord="";
                // The block comment closes on this line but is followed by more code. Only the
                // comment part is formatted, and scanning resumes after it.
                // The close is searched for after the opener, so "/*/" does not close itself.
                if(bufRead.indexOf("*/", i+2)!=-1&&!bufRead.endsWith("*/")){
                    if(bufRead.indexOf("*/", i+2)!=-1){
                        int endPos=bufRead.indexOf("*/", i+2) +2;
                        formattedData+=htmlUtil.formatCComment(bufRead.substring(i, endPos));
                        i=endPos-1;
                        m_bCommentSet=false;
                        bSlashStarFound=true;
                    }
                }else{
                    formattedData+=htmlUtil.formatCComment(bufRead.substring(i));
                    i=bufRead.length()-1;
                    // A close at the line's end clears the flag and marks the line done, so the
                    // post-loop step does not handle the last character again.
                    if(bufRead.endsWith("*/")){
                        m_bCommentSet=false;
                        bFullyProcessed=true;
                    }
                }
            }else if(m_bCommentSet&&bufRead.indexOf("*/")==-1){
                formattedData+=htmlUtil.formatCComment(bufRead);
                break;
            }else if(!m_bCommentSet){
                // A quote toggles the string state unless it is escaped: inside a string by an odd
                // number of backslashes before it (as in "a \"b\" c", but not "\\"), outside one
                // by a single quote or a backslash before it (as in '"' and '\"').
                int nSlashes=0;
                while(i-nSlashes>0&&bufRead.charAt(i-nSlashes-1)=='\\') nSlashes++;
                // nSlashes is the run of backslashes right before i. With two, a quote inside a
                // string is not escaped and closes it; with one, it stays part of the string.
                if(bufRead.charAt(i)=='"'&&(m_bQuoteSet?nSlashes%2==0:!(i>0&&(nSlashes>0||bufRead.charAt(i-1)=='\'')))){
                    m_bQuoteSet=!m_bQuoteSet;
                    // The quote character itself is not appended; the start or end marker from
                    // HTMLUtil is added to the word in its place.
                    if(m_bQuoteSet){
                        strWord+=htmlUtil.getQuotesStart();
                    }else{
                        strWord+=htmlUtil.getQuotesEnd();
                    }
                }else{
                    char charAt = bufRead.charAt(i);
                    // Only spaces and tabs end a word, so punctuation stays attached: "a;" reaches
                    // formatKeyWord as one word.
                    if(charAt==' '||charAt=='\t'){
                        // Inside a string the word is put out as it is, so keywords in string text
                        // are not highlighted.
                        if(!m_bQuoteSet){
                            formattedData+=htmlUtil.formatKeyWord(strWord);
                        }else{
                            formattedData+=strWord;
                        }
                        // A space gives one &nbsp;. A tab gives eight in total (this one plus
                        // seven more).
                        formattedData+="&nbsp;";
                        if(charAt=='\t'){
                            formattedData+="&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                        }
                        strWord="";
                    }else{
                        // Any other character, operators and punctuation included, joins the
                        // current word.
                        strWord+=charAt;
                    }
                }
            }else if(bufRead.charAt(i)=='*'&&bufRead.charAt(i+1)=='/'&&m_bCommentSet&&!m_bQuoteSet){
                m_bCommentSet=false;
                bSlashStarFound=true;
                // When the close ends the line, the whole line is comment, i is set past the end
                // and the post-loop step is skipped.
                if(bufRead.endsWith("*/")){
                    formattedData+=htmlUtil.formatCComment(bufRead);
                    i=bufRead.length();
                    bFullyProcessed=true;
                }else{
                    int endPos = i+2;
                    formattedData+=htmlUtil.formatCComment(bufRead.substring(0, endPos));
                }
                i++;
            }
        }// For Loop	
        if(!m_bCommentSet&&!bDoubleSlashFound&&!bFullyProcessed){
            // The final character was never visited by the loop. A closing quote puts out the
            // pending word and toggles the string state; anything else finishes the current word.
            // For a one-character line the loop does not run at all and this branch, or the one
            // below inside a block comment, alone handles it.
            if(bufRead.charAt(bufRead.length()-1)=='"'){
                // A closing quote's word is string text and goes out raw; an opening quote's word
                // is code. For "call(\"xyz\"" the word holds call(, the start marker and xyz, and
                // it is put out raw before the end marker.
                formattedData+=m_bQuoteSet?strWord:htmlUtil.formatKeyWord(strWord);
                m_bQuoteSet=!m_bQuoteSet;
                if(m_bQuoteSet){
                    formattedData+=htmlUtil.getQuotesStart();
                }else{
                    formattedData+=htmlUtil.getQuotesEnd();
                }
            }else{
                // The last character joins the pending word before it is formatted, so a final ';'
                // stays with its word.
                strWord+=bufRead.charAt(bufRead.length()-1);
                formattedData+=htmlUtil.formatKeyWord(strWord);
                strWord="";
            }
        }else if(m_bCommentSet&&bufRead.length()==1){
            // A one-character line inside a comment, such as a lone '*', never enters the loop, so
            // it is formatted as comment here.
            formattedData+=htmlUtil.formatCComment(bufRead);
        }
        // formatEmptySpace gets the untrimmed line along with the result; the line number added
        // next is the count raised at the start of this call.
        formattedData=htmlUtil.formatEmptySpace(formattedData,orgData);
        formattedData=htmlUtil.formatLineNumber(formattedData,m_nLineNumber);
        return formattedData;
    }
    
    /**
     * Formats a line that starts with // as a single comment and finishes it the same way as
     * processLine; both flags are left untouched.
     */
    private String processCppComment(String bufRead, String orgData) {
        String formattedData;
        formattedData=htmlUtil.formatCppComment(bufRead);
        formattedData=htmlUtil.formatEmptySpace(formattedData,orgData);
        formattedData=htmlUtil.formatLineNumber(formattedData,m_nLineNumber);
        return formattedData;
    }
    
    /**
     * populateJavaKeyWords
     * @param lstKeyword
     */
    static void populateJavaKeyWords(Set lstKeyword) {
        // Besides the reserved words, the list also holds goto, const and String.
        lstKeyword.add("abstract");
        lstKeyword.add("continue");
        lstKeyword.add("for");
        lstKeyword.add("new");
        lstKeyword.add("switch");
        lstKeyword.add("assert");
        lstKeyword.add("default");
        lstKeyword.add("goto");
        lstKeyword.add("package");
        lstKeyword.add("synchronized");
        lstKeyword.add("boolean");
        lstKeyword.add("do");
        lstKeyword.add("if");
        lstKeyword.add("private");
        lstKeyword.add("this");
        lstKeyword.add("break");
        lstKeyword.add("double");
        lstKeyword.add("implements");
        lstKeyword.add("protected");
        lstKeyword.add("throw");
        lstKeyword.add("byte");
        lstKeyword.add("else");
        lstKeyword.add("import");
        lstKeyword.add("public");
        lstKeyword.add("throws");
        lstKeyword.add("case");
        lstKeyword.add("enum");
        lstKeyword.add("instanceof");
        lstKeyword.add("return");
        lstKeyword.add("transient");
        lstKeyword.add("catch");
        lstKeyword.add("extends");
        lstKeyword.add("int");
        lstKeyword.add("short");
        lstKeyword.add("try");
        lstKeyword.add("char");
        lstKeyword.add("final");
        lstKeyword.add("interface");
        lstKeyword.add("static");
        lstKeyword.add("void");
        lstKeyword.add("class");
        lstKeyword.add("finally");
        lstKeyword.add("long");
        lstKeyword.add("strictfp");
        lstKeyword.add("volatile");
        lstKeyword.add("const");
        lstKeyword.add("float");
        lstKeyword.add("native");
        lstKeyword.add("super");
        lstKeyword.add("while");
        lstKeyword.add("String");
    }
    
    /**
     * populateOperators
     * @param lstOperators
     */
    static void populateOperators(Set lstOperators){
        // Single-character operators and separators, with the space listed as well.
        lstOperators.add("*");
        lstOperators.add("/");
        lstOperators.add("%");
        lstOperators.add("+");
        lstOperators.add("-");
        lstOperators.add("&");
        lstOperators.add("^");
        lstOperators.add("<");
        lstOperators.add(">");
        lstOperators.add("|");
        lstOperators.add("!");
        lstOperators.add("=");
        lstOperators.add("?");
        lstOperators.add(":");
        lstOperators.add(" ");
        lstOperators.add(",");
        lstOperators.add(".");
        lstOperators.add("{");
        lstOperators.add("}");
    }
}
