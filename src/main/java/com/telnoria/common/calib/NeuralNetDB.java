/*
 * Loads neural-net records from calib.nnets and assembles a nested layer, node and weight
 * structure from a stored procedure. findByPrimaryKey maps one nnets row to a NeuralNetBean.
 * getNeuralNetResponse calls omi.get_neuralnet_response_layers and passes the cursor returned in
 * parameter 1 to populateLayers. That method follows NODE_CSR into populateNodes, which in turn
 * follows THICK_CSR and THIN_CSR into the two weight readers. Each level reads its cursor to the
 * end, builds one object per row, and closes each nested cursor after reading it.
 */
package com.telnoria.common.calib;

import com.telnoria.common.calib.NeuralNetResponseBean.NnetLayer;
import com.telnoria.common.calib.NeuralNetResponseBean.NnetNode;
import com.telnoria.common.calib.NeuralNetResponseBean.NnetThickWeight;
import com.telnoria.common.calib.NeuralNetResponseBean.NnetThinWeight;
import com.telnoria.common.database.BaseDB;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import oracle.jdbc.OracleTypes;

public final class NeuralNetDB extends BaseDB {

	private static Logger logger = Logger.getLogger(NeuralNetDB.class);
	
	/**
	 * The method returns null when no nnets row matches the key.
	 */
	public static NeuralNetBean findByPrimaryKey(final Connection db, final Integer nnet) throws SQLException {
		
		NeuralNetBean b = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			ps = db.prepareStatement("SELECT nnet, answerchoice, pron, mparam, swrevision, maxrevision, facet, grp, ansitem" +
									 " FROM calib.nnets" +
									 " WHERE  nnet = ?");
			
			setInteger(ps, 1, nnet);

			rs = ps.executeQuery();

			if (rs.next()) {
				b = initBean(rs);
			}
		} finally {
			close(rs);
			close(ps);
		}

		return b;
	}
	
	public static NeuralNetResponseBean getNeuralNetResponse(final Connection db, final Integer nnet, final Integer layer, final Integer node) throws SQLException {
		ResultSet rs = null;
		CallableStatement ps = null;

		try {
			// Parameter 1 is the output cursor, and parameters 2 to 4 are the nnet, layer and node
			// inputs in that order. The output must be registered before execute.
			ps = db.prepareCall(
					"{call omi.get_neuralnet_response_layers (?, ?, ?, ?)}");

			// -10 is the Oracle cursor type
			ps.registerOutParameter(1, OracleTypes.CURSOR);

			setInteger(ps, 2, nnet);
			setInteger(ps, 3, layer);
			setInteger(ps, 4, node);

			ps.execute();

			// The cursor is only available after execute, and it is closed in the finally block
			// together with the statement.
			rs = (ResultSet)ps.getObject(1);

			// The response bean keeps the three requested ids alongside the layers read from the
			// cursor.
			NeuralNetResponseBean nnrb = new NeuralNetResponseBean(nnet, layer, node);
			nnrb.setLayers(populateLayers(rs));
			return nnrb;
		} finally {
			close(rs);
			close(ps);
		}
	}

	//! initialize bean
	private static NeuralNetBean initBean(final ResultSet rs) throws SQLException {

		final NeuralNetBean b = new NeuralNetBean();

		b.setPrimaryKey(getInteger(rs, "nnet"));
		b.setAnswerChoice(getInteger(rs, "answerchoice"));
		b.setPron(getInteger(rs, "pron"));
		b.setMparam(getInteger(rs, "mparam"));
		b.setSwRevision(getInteger(rs, "swrevision"));
		b.setMaxRevision(getInteger(rs, "maxrevision"));
		b.setFacet(getInteger(rs, "facet"));
		b.setGrp(getInteger(rs, "grp"));
		b.setAnsitem(getInteger(rs, "ansitem"));

		return b;
	}

	/**
	 * The method reads rows until next() returns false, so an empty cursor yields an empty list.
	 * It is public and works on any cursor with the NNET, LAYER, NODETYPE and NODE_CSR columns.
	 */
	public static List populateLayers(ResultSet layersCursor) throws SQLException {
		List layers = new ArrayList();
		while (layersCursor.next()){
			NnetLayer nl = new NnetLayer();
			nl.setPrimaryKey(getInteger(layersCursor, "NNET"));
			nl.setLayer(getInteger(layersCursor,"LAYER"));
			nl.setNodeType(layersCursor.getString("NODETYPE"));
			ResultSet nodesCsr = null;
			try {
				// Any SQLException in this try, whether from a missing NODE_CSR column or from
				// reading the nested nodes, is logged at info level and not rethrown. The layer is
				// still added, and setNodes is skipped if the error comes before it.
				if (layersCursor.findColumn("NODE_CSR") > 0) {
					nodesCsr = (ResultSet) layersCursor.getObject("NODE_CSR");
					if (nodesCsr != null) {
						nl.setNodes(populateNodes(nodesCsr));
						close(nodesCsr);
					}
				}
			} catch (SQLException se) {
				logger.info("Unable to locate any nodes for neural net layer "+ nl.getPrimaryKey());
			}

			layers.add(nl);
		}
		return layers;
	}
	/**
	 * Each node reads NODENUM and BIAS, then two nested cursors in turn.
	 */
	public static List populateNodes(ResultSet nodesCursor) throws SQLException {
		List nodes = new ArrayList();
		while (nodesCursor.next()){
			NnetNode nn = new NnetNode();
			nn.setNodeNum(getInteger(nodesCursor, "NODENUM"));
			nn.setBias(getDouble(nodesCursor, "BIAS"));
			ResultSet thickWeightsCsr = null;
			try {
				// Thick and thin weights are each in their own try, so a failure on one is logged
				// and the other is still attempted. In either case the node is added.
				if (nodesCursor.findColumn("THICK_CSR") > 0) {
					thickWeightsCsr = (ResultSet) nodesCursor.getObject("THICK_CSR");
					if (thickWeightsCsr != null) {
						nn.setThickWeights(populateThickWeights(thickWeightsCsr));
						close(thickWeightsCsr);
					}
				}
			} catch (SQLException se) {
				logger.info("Unable to locate any thick weights for neural net node "+ nn.getNodeNum());
			}
			ResultSet thinWeightsCsr = null;
			try {
				if (nodesCursor.findColumn("THIN_CSR") > 0){
					thinWeightsCsr = (ResultSet) nodesCursor.getObject("THIN_CSR");
					if (thinWeightsCsr != null) {
						nn.setThinWeights(populateThinWeights(thinWeightsCsr));
						close(thinWeightsCsr);
					}
				}
			} catch (SQLException se) {
				logger.info("Unable to locate any thin weights for neural net node "+ nn.getNodeNum());
			}

			nodes.add(nn);
		}
		return nodes;
	}
	/**
	 * Each row becomes one NnetThickWeight, with MPARAM read as a string and VALUE, WEIGHT and VW
	 * read as doubles.
	 */
	public static List populateThickWeights(ResultSet thickWeightsCursor) throws SQLException {
		List thickWeights = new ArrayList();
		while (thickWeightsCursor.next()){
			NnetThickWeight ntw = new NnetThickWeight();
			ntw.setMparam(thickWeightsCursor.getString("MPARAM"));
			ntw.setValue(getDouble(thickWeightsCursor, "VALUE"));
			ntw.setWeight(getDouble(thickWeightsCursor, "WEIGHT"));
			ntw.setVw(getDouble(thickWeightsCursor, "VW"));

			thickWeights.add(ntw);
		}
		return thickWeights;
	}
	/**
	 * Each row becomes one NnetThinWeight, holding the INNODE integer and the WEIGHT double.
	 */
	public static List populateThinWeights(ResultSet thinWeightsCursor) throws SQLException {
		List thinWeights = new ArrayList();
		while (thinWeightsCursor.next()){
			NnetThinWeight ntw = new NnetThinWeight();
			ntw.setInnode(getInteger(thinWeightsCursor, "INNODE"));
			ntw.setWeight(getDouble(thinWeightsCursor, "WEIGHT"));

			thinWeights.add(ntw);
		}
		return thinWeights;
	}
}
