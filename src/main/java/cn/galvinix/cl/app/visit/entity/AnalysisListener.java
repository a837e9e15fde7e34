/*
 * Callback receiving a loaded StatusAnalysis or a text message.
 */
package cn.galvinix.cl.app.visit.entity;

import cn.galvinix.cl.app.entity.StatusAnalysis;

public interface AnalysisListener {
    void onAnalysisLoaded(StatusAnalysis analysis);
    void onMessage(String message);
}
