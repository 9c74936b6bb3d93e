/*
 * Mutable holder for one row of the results table: the protein name, the class and fold-rate
 * results as text, and the row's position in the table model.
 */
package cu.prostaf.gui;

public class RowData {

	private String protein;
	private String resultclass;
	/**
	 * Kept as text; the spreadsheet export turns it back into a number with Double.parseDouble.
	 */
	private String resultfoldrate;
	/**
	 * Used by the prediction worker as the table row index passed to setValueAt.
	 */
	private int position; 

	public RowData(String protein, String resultclass, String resultfoldrate, int position){
		this.protein=protein;
		this.resultclass=resultclass;
		this.resultfoldrate=resultfoldrate;
		this.position=position;
	}

	public String getProtein() {
		return protein;
	}
	public void setProtein(String protein) {
		this.protein = protein;
	}
	public String getResultclass() {
		return resultclass;
	}
	public void setResultclass(String resultclass) {
		this.resultclass = resultclass;
	}
	public String getResultfoldrate() {
		return resultfoldrate;
	}
	public void setResultfoldrate(String resultfoldrate) {
		this.resultfoldrate = resultfoldrate;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}


}
