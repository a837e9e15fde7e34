/*
 * Converts visit and solution entities into ModelItem or StandardModelItem rows by copying their
 * fields. It also parses numeric strings, falling back to 0 for empty or malformed input.
 * fromVisitWorry uses parseLongSafe to read the parent id out of a composite solution_id.
 * fromSolutionConcept reads the current user id from the app component to decide whether the item
 * may be deleted.
 */
package cn.galvinix.cl.app.util;

import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.SolutionConcept;
import cn.galvinix.cl.app.entity.SolutionStandard;
import cn.galvinix.cl.app.entity.SolutionVision;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.entity.VisitWorry;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

public class ModelItemFactory {
    public static ModelItem fromVisitSolution(VisitSolution visitSolution) {
        ModelItem modelItem = new ModelItem();
        modelItem.content = visitSolution.content;

        // Here the parent is the contact, whereas the other converters use a solution, standard or
        // expect id as the parent.
        modelItem.parentId = visitSolution.contact_id;
        modelItem.objectId = visitSolution.solution_id;
        modelItem.id = visitSolution.id;
        modelItem.tag = visitSolution.tag;
        return modelItem;
    }

    public static ModelItem fromSolutionVision(SolutionVision solutionVision) {
        ModelItem modelItem = new ModelItem();
        modelItem.title = solutionVision.visioninfo;
        // Vision rows hang under their standard, while expectId carries the owning solution.
        modelItem.parentId = solutionVision.standardid;
        modelItem.objectId = solutionVision.id;
        modelItem.expectId = solutionVision.solution_id;
        return modelItem;
    }

    public static StandardModelItem fromSolutionStandard(SolutionStandard solutionStandard) {
        StandardModelItem standardModelItem = new StandardModelItem();
        standardModelItem.title = solutionStandard.standarddes;
        // parentId and expectId both hold solution_id here.
        standardModelItem.parentId = solutionStandard.solution_id;
        standardModelItem.objectId = solutionStandard.id;
        standardModelItem.expectId = solutionStandard.solution_id;
        standardModelItem.catalog = solutionStandard.catalog;
        return standardModelItem;
    }

    public static ModelItem fromSolutionConcept(SolutionConcept solutionConcept) {
        ModelItem modelItem = new ModelItem();
        modelItem.title = solutionConcept.conceptdes;
        modelItem.parentId = solutionConcept.solution_id;
        modelItem.objectId = solutionConcept.id;
        modelItem.expectId = solutionConcept.solution_id;
        // canDel is set only for concepts whose userid matches the current user; otherwise it
        // keeps ModelItem's default.
        if (AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId() == solutionConcept.userid) {
            modelItem.canDel = true;
        }
        return modelItem;
    }

    /**
     * Null or empty text and any parse error both give 0, so callers cannot tell a real 0 from bad
     * input; the long, int and double variants below follow the same rule.
     */
    public static float parseFloatSafe(String floatStr) {
        if (TextUtils.isEmpty(floatStr)) {
            return 0f;
        } else {
            try {
                return Float.valueOf(floatStr);
            } catch (Exception ignored) {
                return 0f;
            }
        }
    }

    public static int parseIntSafe(String intStr) {
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(intStr);
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    public static long parseLongSafe(String longStr) {
        if (TextUtils.isEmpty(longStr)) {
            return 0l;
        } else {
            try {
                return Long.parseLong(longStr);
            } catch (Exception ignored) {
                return 0l;
            }
        }
    }

    public static double parseDoubleSafe(String doubleStr) {
        if (TextUtils.isEmpty(doubleStr)) {
            return 0D;
        } else {
            try {
                // Commas are removed before parsing so that grouped values work, e.g. "1,234.5"
                // becomes 1234.5.
                return Double.valueOf(doubleStr.replace(",", ""));
            } catch (Exception ignored) {
                return 0D;
            }
        }
    }

    public static ModelItem fromVisitStandard(VisitStandard visitStandard) {
        ModelItem modelItem = new ModelItem();
        modelItem.title = visitStandard.standarddes;
        modelItem.supplement = visitStandard.remarks;
        // parentId and expectId both come from expect_id; objectId holds the standard and id holds
        // the visit record.
        modelItem.parentId = visitStandard.expect_id;
        modelItem.objectId = visitStandard.standard_id;
        modelItem.id = visitStandard.id;
        modelItem.expectId = visitStandard.expect_id;
        return modelItem;
    }


    public static ModelItem fromVisitWorry(VisitWorry visitWorry) {
        ModelItem modelItem = new ModelItem();
        modelItem.title = visitWorry.possibleconcerns;
        modelItem.supplement = visitWorry.remarks;
        modelItem.objectId = visitWorry.taiji_id;
        modelItem.id = visitWorry.id;
        // solution_id is split on "-": the first part becomes parentId through parseLongSafe and
        // the second becomes the tag, so "12-abc" gives 12 and "abc". A value without "-" has no
        // second part, and reading the tag throws. A non-numeric first part gives a parentId of 0.
        modelItem.parentId = parseLongSafe(visitWorry.solution_id.split("-")[0]);
        modelItem.tag = visitWorry.solution_id.split("-")[1];
        return modelItem;
    }
}
