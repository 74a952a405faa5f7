/*
 * Represents the replication category node and keeps a running count of the replications under one
 * DNS name. getReplications resets the count from the object cache, and addReplication and
 * removeReplication move it by one. modifyReplication recounts it from the cache. The display name
 * and the id both come from the REPLICATION_CATEGORY resource text.
 */
package cysalio.be.objects.replication;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;

import java.util.ArrayList;

public class ReplicationCategory extends ManagedCategory
{
	private int total_replications = 0;

	/**
	 * Shared by all instances and taken from Common.resource the first time any category is
	 * constructed.
	 */
	private static IResource resource = null;

	public ReplicationCategory(String dnsname)
	{
		super(dnsname);
		if (resource == null) resource = Common.resource;
		name = resource.getText("REPLICATION_CATEGORY");
		id = name;
	}
	public boolean hasAlert() { return false; }

	public int getType()
	{
		return ManagedType.replicationCatType;
	}

	public String getTotalReplications()
	{
		return (Integer.toString(total_replications));
	}

	public int getTotalReplicationsValue()
	{
		return total_replications;
	}

	public ArrayList getChildren(String dnsname)
	{
		return (getReplications(dnsname));
	}

	public ArrayList getReplications(String dnsname)
	{
		ArrayList replications = ReplicationFactory.getReplications(dnsname);
		// Every listing resets the count to the cached size, overriding earlier increments or
		// decrements.
		total_replications = replications.size();
		return replications;
	}

	public void addReplication(Replication replication)
	{
		// The argument is not inspected; only the counter moves.
		total_replications++;
	}

	public void removeReplication(Replication replication)
	{
		total_replications--;
	}

	/**
	 * Syncronizes the count of this category with the replications in the cache.
	 *  
	 */
	public void modifyReplication(Replication replication)
	{
		total_replications = ReplicationFactory
				.getReplications(replication.getDnsName()).size();
	}
}
