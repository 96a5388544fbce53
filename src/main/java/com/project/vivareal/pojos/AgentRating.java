package com.project.vivareal.pojos;

/**
 * A rating the user gave an advertiser.
 */
public class AgentRating {
}
