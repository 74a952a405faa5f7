/*
 * One row of the tally table: a realm with raised and cleared counts held as Integer objects, plus
 * a total read live from the realm's alert list. getRow returns the four values in column order:
 * name, raised, cleared, total.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.realm.Realm;

import java.util.ArrayList;

class AlertTallyObject
{
    private Realm realm;
    /**
     * Both counts stay null until their setters are called, so getRow may contain nulls and
     * toString prints "null" for them.
     */
    private Integer alert_raised_count;
    private Integer alert_cleared_count;
    private Integer alert_count;

	public Realm getRealm() { return realm; }
	public void setRealm(Realm value) { realm = value; }

    /**
     * Needs the realm to be set first; a null realm throws NullPointerException here and in
     * getTotal.
     */
    public String getRealmName() { return realm.getName(); }

    public Integer getRaised() { return alert_raised_count; }
    public void setRaised(int count) { alert_raised_count = new Integer(count); }

    public Integer getCleared() { return alert_cleared_count; }
    public void setCleared(int count) { alert_cleared_count = new Integer(count); }

	/**
	 * Recomputed from the realm on each call, for example 4 when the realm lists 4 alerts;
	 * alert_count only keeps the last result.
	 */
	public Integer getTotal() {
        alert_count = new Integer(realm.getAlerts().size());
		return alert_count;
	}

	public ArrayList getRow() {
		ArrayList row = new ArrayList();
		row.add(getRealmName());
		row.add(getRaised());
		row.add(getCleared());
		row.add(getTotal());
		return row;
	}
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("[");
        buf.append("AlertTallyObject");
        buf.append(":");
        buf.append("name=");
        buf.append(getRealmName());
        buf.append("raised=");
        buf.append(getRaised());
        buf.append("cleared=");
        buf.append(getCleared());
        buf.append("total=");
        buf.append(getTotal());
        buf.append("]");

        return buf.toString();
    }

}
