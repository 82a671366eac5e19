/*
 * Collects execution-time statistics for code blocks as a tree of records that mirrors how block
 * executions nest. startBlockExec moves to the current record's child for the block's key,
 * creating it on first use, and starts its clock. endBlockExec adds the elapsed time to that
 * record and returns to its parent, so calls must come in matched, properly nested pairs. toString
 * reports top-level records with the largest total first, each followed by its nested records.
 */
package jkr.parser.lib.jmc.calculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;
import jkr.parser.iLib.math.calculator.IMonitor;
import jkr.parser.iLib.math.code.ICodeBlock;

/**
 * <p>Title: Monitor</p>
 *
 * <p>Description: Implementation of the monitor interface.</p>
 *
 * 
 */
public class Monitor implements IMonitor {

  /**
   * One node of the tree: a block's run count and its total, minimum and maximum times in seconds,
   * plus its parent and child records.
   */
  private static class CodeRecord implements Comparable<CodeRecord>{

    private ICodeBlock codeBlock;
    private CodeRecord parent;
    private Map<String, CodeRecord> childs;
    private double total;
    private double min;
    private double max;

    private long timeStart;
    private long timeEnd;

    private int nexec;

    private CodeRecord(ICodeBlock codeBlock) {
      this.codeBlock = codeBlock;
      this.total = 0;
      this.min = Double.POSITIVE_INFINITY;
      this.max = Double.NEGATIVE_INFINITY;
      this.childs = new LinkedHashMap<>();
    }

    @Override
    public int compareTo(CodeRecord rec) {
      // Orders by total time ascending; the monitor's toString reverses the sorted list to put the
      // slowest first.
      return total > rec.total ? 1 : total < rec.total ? -1 : 0;
    }

    @Override
    public String toString() {
      return toString("");
    }

    private String toString(String parentName) {

      StringBuilder sout = new StringBuilder();
      String scode = codeBlock == null ? "main" : codeBlock.getName();

      sout.append("\t"
        + (parentName.equals("") ? "" : parentName + "->")
        + scode + ": "
        + "\texec num=" + nexec + "; "
        + "\texec time=" + "[total:" + FormatUtils.format(total)
        + ", avg: " + FormatUtils.format(total/nexec)
        + ", min: " + FormatUtils.format(min)
        + ", max: " + FormatUtils.format(max)
        + "]\n");

      // Nested records are labelled by their path from the top-level record: a top-level a with
      // child b and grandchild c prints a, a->b and a->b->c.
      String childParentName = (parentName.equals("") ? "" : parentName + "->") + scode;
      for (CodeRecord child: childs.values()) {
        sout.append(child.toString(childParentName));
      }

      return sout.toString();
    }

    private void execSart() {
      this.timeStart = System.currentTimeMillis();
      nexec++;
    }

    private void execEnd() {

      this.timeEnd = System.currentTimeMillis();

      // The millisecond difference is converted to seconds, so 1500 ms adds 1.5 to total. min and
      // max start at the infinities, so the first run sets both.
      double time = ((double)(timeEnd - timeStart))/1000;
      this.total += time;
      this.min = Math.min(min, time);
      this.max = Math.max(max, time);
    }
  }

  private boolean isEnabled = false;
  private boolean isActive;
  private double execTimeThreshold = -1;

  private CodeRecord root = new CodeRecord(null);
  private CodeRecord current = root;

  @Override
  public void setEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  @Override
  public void setExecTimeThreshold(double execTimeThreshold) {
    this.execTimeThreshold = execTimeThreshold;
  }

  @Override
  public void startBlockExec(ICodeBlock codeBlock) {

    isActive = true;

    String id = codeBlock.getKey();
    // Records are keyed by block key under the current parent, so one block run from two different
    // parents gets two separate records.
    CodeRecord _current = current.childs.containsKey(id) ?
      current.childs.get(id) : new CodeRecord(codeBlock);

    if (!current.childs.containsKey(id)) {
      current.childs.put(id, _current);
      _current.parent = current;
    }

    current = _current;
    current.execSart();
  }

  @Override
  public void endBlockExec() {

    current.execEnd();
    current = current.parent;
  }

  @Override
  public boolean isEnabled() {
    return isEnabled;
  }

  @Override
  public boolean isActive() {
    return isActive;
  }

  @Override
  public String toString() {

    StringBuilder sout = new StringBuilder();
    List<CodeRecord> records = new ArrayList<>(root.childs.values());

    Collections.sort(records);
    Collections.reverse(records);

    sout.append("\n");

    for (CodeRecord record: records) {

      // A negative threshold, the default, prints every top-level record. Otherwise only records
      // whose total is at least the threshold are printed, each with all its nested records.
      if (execTimeThreshold < 0 || execTimeThreshold <= record.total) {
        sout.append(record.toString());
      }
    }

    return sout.toString();
  }

}
